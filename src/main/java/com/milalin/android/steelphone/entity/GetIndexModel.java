/*
 * Holds a response with scalar fields (isNotice, smsNum, bottom channel id and name) and five
 * lists: subBreeds, topAdvs, bottomAdvs, articles and indexPic. No field has @SerializedName, so a
 * name-based mapper such as Gson would read JSON keys that match the field names exactly, and
 * renaming a field changes the key it reads. Every String getter here and in the inner classes
 * routes through StringUtils.nullStrToEmpty, while list getters return the stored list unchanged.
 * The inner classes are non-static, so code that builds one directly needs an enclosing instance,
 * as in model.new TopAdvs().
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class GetIndexModel extends BaseModel {

    /**
     * Kept as a String like every scalar in this model. Callers that need a number or a flag must
     * parse or compare the text themselves.
     */
    private String isNotice;
    private String smsNum;
    private List<SubBreeds> subBreeds;
    private List<TopAdvs> topAdvs;
    private List<BottomAdvs> bottomAdvs;
    private List<Article> articles;
    private List<IndexPic> indexPic;
    /**
     * The bottom channel is described by this id and the name below. Each has its own
     * StringUtils-wrapped getter and setter, so they can be set apart.
     */
    private String  bottomChannelId;
    private String  bottomChannelName;

    public String getBottomChannelName() {
        return StringUtils.nullStrToEmpty(bottomChannelName);
    }

    public void setBottomChannelName(String bottomChannelName) {
        this.bottomChannelName = bottomChannelName;
    }

    public List<IndexPic> getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(List<IndexPic> indexPic) {
        this.indexPic = indexPic;
    }

    public String getIsNotice() {
        return  StringUtils.nullStrToEmpty(isNotice);
    }

    public void setIsNotice(String isNotice) {
        this.isNotice = isNotice;
    }

    public String getBottomChannelId() {
        return  StringUtils.nullStrToEmpty(bottomChannelId);
    }

    public void setBottomChannelId(String bottomChannelId) {
        this.bottomChannelId = bottomChannelId;
    }

    public String getSmsNum() {
        return  StringUtils.nullStrToEmpty(smsNum);
    }

    public void setSmsNum(String smsNum) {
        this.smsNum = smsNum;
    }

    public List<SubBreeds> getSubBreeds() {
        return subBreeds;
    }

    public void setSubBreeds(List<SubBreeds> subBreeds) {
        this.subBreeds = subBreeds;
    }

    public List<TopAdvs> getTopAdvs() {
        return topAdvs;
    }

    public void setTopAdvs(List<TopAdvs> topAdvs) {
        this.topAdvs = topAdvs;
    }

    public List<BottomAdvs> getBottomAdvs() {
        return bottomAdvs;
    }

    public void setBottomAdvs(List<BottomAdvs> bottomAdvs) {
        this.bottomAdvs = bottomAdvs;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    /**
     * Icon-plus-label item holding only ico and name, with no id, unlike SubBreeds.
     */
    public class  IndexPic {

        private String ico;
        private String name;
        public String getIco() {
            return  StringUtils.nullStrToEmpty(ico);
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public String getName() {
            return  StringUtils.nullStrToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Carries the same five fields as TopAdvs (id, link, needLogin, pic, title) but is a separate
     * type. A new field has to be added to both if both lists should carry it.
     */
    public class  BottomAdvs {
        private String id;

        private String link;

        /**
         * Raw text. The model stores and returns it without interpreting its value.
         */
        private String needLogin;
        private String pic;
        private String title;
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

        public String getNeedLogin() {
            return StringUtils.nullStrToEmpty(needLogin);
        }

        public void setNeedLogin(String needLogin) {
            this.needLogin = needLogin;
        }

        public String getLink() {
            return StringUtils.nullStrToEmpty(link);
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getPic() {
            return StringUtils.nullStrToEmpty(pic);
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
    /**
     * Field set matches BottomAdvs. The two lists stay distinct types, so one cannot be passed
     * where the other is expected.
     */
    public class TopAdvs {
        private String pic;

        private String id;

        private String needLogin;

        private String link;
        private String title;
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

        public String getNeedLogin() {
            return StringUtils.nullStrToEmpty(needLogin);
        }

        public void setNeedLogin(String needLogin) {
            this.needLogin = needLogin;
        }

        public String getLink() {
            return StringUtils.nullStrToEmpty(link);
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getPic() {
            return StringUtils.nullStrToEmpty(pic);
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Adds an id to the ico/name pair that IndexPic carries.
     */
    public class SubBreeds {
        private String ico;
        private String name;
        private String id;

        public String getIco() {
            return StringUtils.nullStrToEmpty(ico);
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
