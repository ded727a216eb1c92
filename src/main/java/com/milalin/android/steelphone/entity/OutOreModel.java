/*
 * Response model holding groups, each with an id, a name, a list of articles and a list of
 * GetMarketModel.Markets rows; the list getters return their fields unchecked.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 分组资讯/行情实体类：每组有名称、资讯列表和行情列表
 *
 */
public class OutOreModel extends BaseModel {

    private List<Datas> datas;

    public List<Datas> getDatas() {
        return datas;
    }

    /**
     * The model is kept in a fragment's Bundle, so the groups are Serializable too.
     */
    public static class Datas implements Serializable {
        /**
         * Fixed at 1, so a Datas written earlier still reads back after compatible field changes;
         * change it when a change breaks that.
         */
        private static final long serialVersionUID = 1L;
        private String id;
        private String name;
        private List<Article> articles;
        /**
         * Serializing a Datas also writes these lists. The list objects and their Article and
         * Markets elements must be Serializable too, or writing one throws
         * NotSerializableException.
         */
        private List<GetMarketModel.Markets> markets;

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public List<Article> getArticles() {
            return articles;
        }

        public List<GetMarketModel.Markets> getMarkets() {
            return markets;
        }
    }
}
