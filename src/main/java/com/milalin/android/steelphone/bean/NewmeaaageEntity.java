/*
 * Response bean for a paged message list: four paging strings read through
 * StringUtils.toNumberText and a list of MewSmsEntity items whose fields are read through toText.
 * Setters keep the raw values.
 */
package com.milalin.android.steelphone.bean;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class NewmeaaageEntity extends BaseEntity{

    /**
     * Paging values are strings, as in GetReplyEntity and WeekArticleEntity.
     */
    private String page;
    private String size;
    private String count;
    private String pagenum;
    /**
     * Null until setSms runs; getSms returns this same list.
     */
    private List<MewSmsEntity> sms;

    public String getPage() {
        return StringUtils.toNumberText(page);
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSize() {
        return StringUtils.toNumberText(size);
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCount() {
        return StringUtils.toNumberText(count);
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPagenum() {
        return StringUtils.toNumberText(pagenum);
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public List<MewSmsEntity> getSms() {
        return sms;
    }

    public void setSms(List<MewSmsEntity> sms) {
        this.sms = sms;
    }

    /**
     * An inner, non-static class, so creating one in code needs an enclosing NewmeaaageEntity, as
     * in outer.new MewSmsEntity(); unlike the nested beans in GetReplyEntity, each instance holds
     * a hidden reference to that outer object.
     */
    public class MewSmsEntity {

        /**
         * Six string fields, all returned through toText; time stays text, with no date parsing
         * here.
         */
        private String name;
        private String subId;
        private String id;
        private String time;
        private String content;
        private String packId;

        public String getId() {
            return StringUtils.toText(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return StringUtils.toText(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubId() {
            return StringUtils.toText(subId);
        }

        public void setSubId(String subId) {
            this.subId = subId;
        }

        public String getTime() {
            return StringUtils.toText(time);
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return StringUtils.toText(content);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPackId() {
            return StringUtils.toText(packId);
        }

        public void setPackId(String packId) {
            this.packId = packId;
        }
    }

}
