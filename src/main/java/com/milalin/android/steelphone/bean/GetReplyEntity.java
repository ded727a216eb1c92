/*
 * Response bean for a paged reply list: four paging values plus two lists, allReply and
 * wonderFulReply, whose elements are the nested bean types. Every String getter passes its field
 * through StringUtils instead of returning it raw, paging values through toNumberText and reply
 * fields through toText, while setters store the raw input. The list getters return the stored
 * list itself, null until a setter runs, so a caller iterating them has to handle null.
 */
package com.milalin.android.steelphone.bean;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class GetReplyEntity extends BaseEntity {

    /**
     * Paging values are kept as the strings received; any numeric handling happens in toNumberText
     * when they are read, not when they are set.
     */
    private String count;
    private String page;
    private String pagenum;
    /**
     * count, page, pagenum and size are separate strings, and nothing here checks that they agree
     * with each other or with the length of either list.
     */
    private String size;

    public String getCount() {
        return StringUtils.toNumberText(count);
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPage() {
        return StringUtils.toNumberText(page);
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagenum() {
        return StringUtils.toNumberText(pagenum);
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public String getSize() {
        return StringUtils.toNumberText(size);
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Held by reference: setAllReply stores the given list and getAllReply hands that same list
     * back, so a change made through either side shows in both.
     */
    private List<AllReplyBean> allReply;

    public List<AllReplyBean> getAllReply() {
        return allReply;
    }

    public void setAllReply(List<AllReplyBean> allReply) {
        this.allReply = allReply;
    }

    /**
     * Static nested, so instances need no enclosing GetReplyEntity; its fourteen fields match
     * WonderFulReplyBean's by name, but the two types share no supertype, so code handling both
     * must treat each separately.
     */
    public static class AllReplyBean {

        /**
         * Every field is a String, count-like ones included, and each getter reads it through
         * StringUtils.toText.
         */
        private String number;
        private String faceIco;
        private String name;
        private String content;
        private String createTime;
        private String userType;
        private String toReplyContent;
        private String toReplyName;
        private String toReplyId;
        private String toReplyNumber;
        private String id;
        private String topicId;
        private String digg;
        private String isDigg;


        /**
         * createTime stays text; no date parsing happens in this bean.
         */
        public String getCreateTime() {
            return StringUtils.toText(createTime);
        }

        /**
         * Setters do no conversion or null check; whatever is stored, null included, is passed to
         * toText by the matching getter.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getToReplyName() {
            return StringUtils.toText(toReplyName);
        }

        public void setToReplyName(String toReplyName) {
            this.toReplyName = toReplyName;
        }

        /**
         * isDigg is a String, not a boolean, so callers compare its text.
         */
        public String getIsDigg() {
            return StringUtils.toText(isDigg);
        }

        public void setIsDigg(String isDigg) {
            this.isDigg = isDigg;
        }

        /**
         * Unlike the paging values, digg goes through toText rather than toNumberText.
         */
        public String getDigg() {
            return StringUtils.toText(digg);
        }

        public void setDigg(String digg) {
            this.digg = digg;
        }

        public String getNumber() {
            return StringUtils.toText(number);
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getFaceIco() {
            return StringUtils.toText(faceIco);
        }

        public void setFaceIco(String faceIco) {
            this.faceIco = faceIco;
        }

        public String getUserType() {
            return StringUtils.toText(userType);
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getId() {
            return StringUtils.toText(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return StringUtils.toText(content);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getToReplyNumber() {
            return StringUtils.toText(toReplyNumber);
        }

        public void setToReplyNumber(String toReplyNumber) {
            this.toReplyNumber = toReplyNumber;
        }

        public String getName() {
            return StringUtils.toText(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTopicId() {
            return StringUtils.toText(topicId);
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getToReplyContent() {
            return StringUtils.toText(toReplyContent);
        }

        public void setToReplyContent(String toReplyContent) {
            this.toReplyContent = toReplyContent;
        }

        public String getToReplyId() {
            return StringUtils.toText(toReplyId);
        }

        public void setToReplyId(String toReplyId) {
            this.toReplyId = toReplyId;
        }
    }


    /**
     * Second list of the response, typed with WonderFulReplyBean instead of AllReplyBean even
     * though the element fields are the same.
     */
    private List<WonderFulReplyBean> wonderFulReply;

    public List<WonderFulReplyBean> getWonderFulReply() {
        return wonderFulReply;
    }

    public void setWonderFulReply(List<WonderFulReplyBean> wonderFulReply) {
        this.wonderFulReply = wonderFulReply;
    }

    /**
     * Same field set and toText getters as AllReplyBean, declared in a different order, which does
     * not affect access.
     */
    public static class WonderFulReplyBean {

        private String id;
        private String topicId;
        private String number;
        private String faceIco;
        private String name;
        private String content;
        private String createTime;
        private String userType;
        private String toReplyContent;
        private String toReplyName;
        private String toReplyId;
        private String toReplyNumber;
        private String digg;
        private String isDigg;

        public String getId() {
            return StringUtils.toText(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTopicId() {
            return StringUtils.toText(topicId);
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getNumber() {
            return StringUtils.toText(number);
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getName() {
            return StringUtils.toText(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return StringUtils.toText(content);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return StringUtils.toText(createTime);
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFaceIco() {
            return StringUtils.toText(faceIco);
        }

        public void setFaceIco(String faceIco) {
            this.faceIco = faceIco;
        }

        public String getUserType() {
            return StringUtils.toText(userType);
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getToReplyContent() {
            return StringUtils.toText(toReplyContent);
        }

        public void setToReplyContent(String toReplyContent) {
            this.toReplyContent = toReplyContent;
        }

        public String getToReplyName() {
            return StringUtils.toText(toReplyName);
        }

        public void setToReplyName(String toReplyName) {
            this.toReplyName = toReplyName;
        }

        public String getToReplyId() {
            return StringUtils.toText(toReplyId);
        }

        public void setToReplyId(String toReplyId) {
            this.toReplyId = toReplyId;
        }

        public String getToReplyNumber() {
            return StringUtils.toText(toReplyNumber);
        }

        public void setToReplyNumber(String toReplyNumber) {
            this.toReplyNumber = toReplyNumber;
        }

        public String getDigg() {
            return StringUtils.toText(digg);
        }

        public void setDigg(String digg) {
            this.digg = digg;
        }

        public String getIsDigg() {
            return StringUtils.toText(isDigg);
        }

        public void setIsDigg(String isDigg) {
            this.isDigg = isDigg;
        }
    }
}
