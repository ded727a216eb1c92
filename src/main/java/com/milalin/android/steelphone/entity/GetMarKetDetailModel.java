/*
 * Response model for a market detail page: one intro string plus lists of articles, dealers and ad
 * rows. The intro and every Dealers field are read through StringUtils.nullStrToEmpty. The three
 * list getters return their fields with no null check.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

/**
 * 行情详情实体类：行情简介、行情分析文章、经销商、广告条
 *
 */
public class GetMarKetDetailModel extends BaseModel {

    private String markeNote;                   // 行情简介
    private List<Article> articles;             // 行情分析
    private List<Dealers> dealers;              // 经销商
    private List<Advertisement> pricePicnews;   // 广告条

    public String getMarkeNote() {
        return StringUtils.nullStrToEmpty(markeNote);
    }

    public List<Article> getArticles() {
        return articles;
    }

    public List<Dealers> getDealers() {
        return dealers;
    }

    /**
     * The ad rows come from the pricePicnews field. Their type subclasses
     * ListGqModel.Advertisement without adding anything, so they carry exactly its fields.
     */
    public List<Advertisement> getPricePicnews() {
        return pricePicnews;
    }

    /**
     * Dealer entry; website is returned as stored text, not parsed or checked as a link.
     */
    public static class Dealers {
        private String id;
        private String memberName;
        private String website;

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public String getMemberName() {
            return StringUtils.nullStrToEmpty(memberName);
        }

        public String getWebsite() {
            return StringUtils.nullStrToEmpty(website);
        }
    }

    /** An ad row: the same fields as the supply-demand list's ads. */
    public static class Advertisement extends ListGqModel.Advertisement {
    }
}
