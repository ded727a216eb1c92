/*
 * Holds one page of news results: paging figures kept as strings, a list of Article items, a list
 * of articlePicNews entries, and the request fields from BaseModel. The paging getters pass
 * through nullStrToEmpty. Both list getters return the stored lists, which are null until set;
 * articles can also be supplied through the constructor. articlePicNews is a non-static inner
 * class, so creating an entry needs an enclosing ArticlesModel, and serializing an entry also
 * writes out that enclosing model.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯实体
 *
 */
public class ArticlesModel extends BaseModel{

    private static final long serialVersionUID = -6966244282417659304L;

    /**
     * count, size, pagenum and page are all text. Nothing here checks that they hold numbers, so
     * callers parse them before comparing or paging.
     */
    private String count;
    private String size;
    private String pagenum;
    private String page;
    private List<Article> articles;
    private List<articlePicNews> articlePicNews;

    public List<articlePicNews> getArticlePicNews() {
        return articlePicNews;
    }

    public void setArticlePicNews(List<articlePicNews> articlePicNews) {
        this.articlePicNews = articlePicNews;
    }

    /**
     * Stores the given list by reference. The paging fields and articlePicNews stay null.
     */
    public ArticlesModel(List<Article> articles){
        this.articles=articles;
    }
    public ArticlesModel(){

    }
    public List<Article> getArticles() {
        return articles;
    }
    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }
    public String getCount() {
        return StringUtils.nullStrToEmpty(count);
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSize() {
        return StringUtils.nullStrToEmpty(size);
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPagenum() {
        return StringUtils.nullStrToEmpty(pagenum);
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public String getPage() {
        return StringUtils.nullStrToEmpty(page);
    }

    public void setPage(String page) {
        this.page = page;
    }

    /*
     *  滚动图模型
     */
    public class articlePicNews implements Serializable{

        /**
         * Each field is stored as given. needLogin is a string rather than a boolean, so callers
         * compare its text.
         */
        private String title;
        private String link;
        private String pic;
        private String needLogin;
        private String id;

        public String getTitle() {
            return StringUtils.nullStrToEmpty(title);
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getNeedLogin() {
            return StringUtils.nullStrToEmpty(needLogin);
        }

        public void setNeedLogin(String needLogin) {
            this.needLogin = needLogin;
        }

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }
    }

}
