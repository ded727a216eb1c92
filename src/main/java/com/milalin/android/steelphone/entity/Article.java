/*
 * Holds one news item's fields as received, plus a list of tag entries, so the item can be passed
 * between components through Java serialization. Most String getters pass their field through
 * StringUtils.nullStrToEmpty instead of returning it directly. The exceptions are getChannelId and
 * getLabel, which return the raw values. Setters store their argument unchanged, and no field is
 * checked against or derived from another. Label is a static nested class, so tags can be created
 * and serialized without an enclosing Article.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯实体
 *
 */
public class Article implements Serializable{

    /**
     * A fixed version id lets already-serialized Article data be read back after compatible field
     * changes. Changing this value makes such data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8751814819374336191L;

    private String id;
    private String title;
    private String url;
    private String shareUrl;
    private String needPay;
    private String advance;
    /**
     * date, date1, date2 and time are independent strings. No getter combines or parses them, so
     * callers choose the one they need and parse it themselves.
     */
    private String date1;
    private String date2;
    private String date;
    private String time;
    private String level;
    private String pageViews;
    private String comments;
    private String channelId;
    /**
     * setLabel stores this list by reference and getLabel hands back the same reference, so a
     * caller's later edits to the list show up in this Article.
     */
    private List<Label> label;

    /**
     * Returns the field directly, without the nullStrToEmpty pass used by the other String
     * getters, so an unset channel id comes back as null.
     */
    public String getChannelId() { return channelId; }

    public void setChannelId(String channelId) { this.channelId = channelId; }

    public String getNeedPay() {
        return StringUtils.nullStrToEmpty(needPay);
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    public String getAdvance() {
        return StringUtils.nullStrToEmpty(advance);
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }

    public String getDate2() {
        return StringUtils.nullStrToEmpty(date2);
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public String getShareUrl() {
        return StringUtils.nullStrToEmpty(shareUrl);
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getId() {
        return StringUtils.nullStrToEmpty(id);
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getTitle() {
        return StringUtils.nullStrToEmpty(title);
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return StringUtils.nullStrToEmpty(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return StringUtils.nullStrToEmpty(date);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate1() {
        return StringUtils.nullStrToEmpty(date1);
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getTime() {
        return StringUtils.nullStrToEmpty(time);
    }

    public void setTime(String time) {
        this.time = time;
    }
    
    public String getLevel() {
      return StringUtils.nullStrToEmpty(level);
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPageViews() {
        return StringUtils.nullStrToEmpty(pageViews);
    }

    public void setPageViews(String pageViews) {
        this.pageViews = pageViews;
    }
    public String getComments() {
        return StringUtils.nullStrToEmpty(comments);
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
    
    /**
     * Returns the stored list itself, which is null until setLabel is called.
     */
    public List<Label> getLabel() { return label; }
    
    public void setLabel(List<Label> label) { this.label = label; }

    //标签类
    public static class Label implements Serializable {

        private String id;
        private String name;

        /**
         * Leaves id and name null. The getters still route both through nullStrToEmpty.
         */
        public Label(){}

        /**
         * The parameters run name first, then id, the reverse of the field order. Swapping the
         * arguments stores each value in the other field without any error.
         */
        public Label(String name,String id) {
            this.name = name;
            this.id = id;
        }

        public String getId() {
           return StringUtils.nullStrToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
           return StringUtils.nullStrToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
