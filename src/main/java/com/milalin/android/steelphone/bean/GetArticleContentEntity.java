package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of article/content.htm: an article's text with its pictures, videos, ad, style sheets and
 * scripts, whether the reader may read it whole (hasRight), and the hot articles shown under it.
 */
public class GetArticleContentEntity extends BaseEntity {
    private String title;
    private String source;
    private String publishTime;
    private String pageViews;
    private String type;
    private String body;
    private String hasRight;
    private String businessTypeId;
    private String hideShare;
    private String showEmail;
    private String showReward;
    private List<String> articleCss;
    private List<String> articleJs;
    private List<ImgBean> img;
    private List<VideoBean> video;
    private List<AdvBean> adv;
    private List<HotArticleBean> hotArticle;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPageViews() {
        return pageViews;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public String getHasRight() {
        return hasRight;
    }

    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public String getHideShare() {
        return hideShare;
    }

    public String getShowEmail() {
        return showEmail;
    }

    public String getShowReward() {
        return showReward;
    }

    public List<String> getArticleCss() {
        return articleCss;
    }

    public List<String> getArticleJs() {
        return articleJs;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public List<AdvBean> getAdv() {
        return adv;
    }

    public List<HotArticleBean> getHotArticle() {
        return hotArticle;
    }

    /** A picture: the placeholder in body (ref) and its address (src). */
    public static class ImgBean {
        private String ref;
        private String src;

        public String getRef() {
            return ref;
        }

        public String getSrc() {
            return src;
        }
    }

    /** A video: the placeholder in body (ref), its cover picture (url) and its address (src). */
    public static class VideoBean {
        private String ref;
        private String src;
        private String url;

        public String getRef() {
            return ref;
        }

        public String getSrc() {
            return src;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The ad over the text: its picture (url) and the page it opens (src). */
    public static class AdvBean {
        private String url;
        private String src;

        public String getUrl() {
            return url;
        }

        public String getSrc() {
            return src;
        }
    }

    public static class HotArticleBean {
        private String id;
        private String titleName;
        private String type;
        private String channelId;
        private String shareUrl;
        private String linkUrl;

        public String getId() {
            return id;
        }

        public String getTitleName() {
            return titleName;
        }

        public String getType() {
            return type;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
