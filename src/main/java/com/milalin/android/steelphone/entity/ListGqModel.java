/*
 * Response model for one page of supply/demand posts. It holds paging counters, the posts as
 * FastbuysEntity rows and ad rows as Advertisement. Every scalar field is a string read through
 * StringUtils.nullStrToEmpty, while the two list getters return their fields with no null check.
 * Advertisement is also the base of GetMarKetDetailModel.Advertisement, so both screens share one
 * ad row shape.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

/**
 * 供求列表实体类：分页信息、供求信息列表和广告条
 *
 */
public class ListGqModel extends BaseModel {

    /**
     * The paging values stay strings. Parse them before comparing page with pagenum, because as
     * text "10" sorts before "9".
     */
    private String count;      // 总条数
    private String page;       // 当前页
    private String pagenum;    // 总页数
    private List<FastbuysEntity> fastbuys;
    private List<Advertisement> gqPicNews;

    public String getCount() {
        return StringUtils.nullStrToEmpty(count);
    }

    public String getPage() {
        return StringUtils.nullStrToEmpty(page);
    }

    public String getPagenum() {
        return StringUtils.nullStrToEmpty(pagenum);
    }

    public List<FastbuysEntity> getFastbuys() {
        return fastbuys;
    }

    public List<Advertisement> getGqPicNews() {
        return gqPicNews;
    }

    /**
     * One supply/demand post. type "1" is a purchase, status "0"/"2"/"4" the review states.
     */
    public static class FastbuysEntity {
        /**
         * Every getter below passes its field through StringUtils.nullStrToEmpty and does no
         * parsing, so number, views, time and the status and type codes all reach callers as the
         * text received.
         */
        private String breedId;
        private String breedName;
        private String cityId;
        private String cityName;
        private String content;
        private String failReason;
        /**
         * formatContent is kept apart from content, so both the plain and the formatted text are
         * available to the caller.
         */
        private String formatContent;
        private String id;
        private String name;
        private String number;
        private String status;
        private String time;
        private String title;
        /**
         * Codes such as type and status are plain strings, so a check like "1".equals(getType())
         * compares text, not numbers.
         */
        private String type;
        private String views;

        public String getBreedId() {
            return StringUtils.nullStrToEmpty(breedId);
        }

        public String getBreedName() {
            return StringUtils.nullStrToEmpty(breedName);
        }

        public String getCityId() {
            return StringUtils.nullStrToEmpty(cityId);
        }

        public String getCityName() {
            return StringUtils.nullStrToEmpty(cityName);
        }

        public String getContent() {
            return StringUtils.nullStrToEmpty(content);
        }

        public String getFailReason() {
            return StringUtils.nullStrToEmpty(failReason);
        }

        public String getFormatContent() {
            return StringUtils.nullStrToEmpty(formatContent);
        }

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public String getNumber() {
            return StringUtils.nullStrToEmpty(number);
        }

        public String getStatus() {
            return StringUtils.nullStrToEmpty(status);
        }

        public String getTime() {
            return StringUtils.nullStrToEmpty(time);
        }

        public String getTitle() {
            return StringUtils.nullStrToEmpty(title);
        }

        public String getType() {
            return StringUtils.nullStrToEmpty(type);
        }

        public String getViews() {
            return StringUtils.nullStrToEmpty(views);
        }
    }

    /**
     * Extended by GetMarKetDetailModel.Advertisement, so a field added or renamed here changes the
     * ad rows of both models.
     */
    public static class Advertisement {
        private String id;
        private String link;
        /**
         * Kept as a string like every other field here; callers compare it as text, not as a
         * boolean.
         */
        private String needLogin;
        private String pic;
        private String title;

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public String getLink() {
            return StringUtils.nullStrToEmpty(link);
        }

        public String getNeedLogin() {
            return StringUtils.nullStrToEmpty(needLogin);
        }

        public String getPic() {
            return StringUtils.nullStrToEmpty(pic);
        }

        public String getTitle() {
            return StringUtils.nullStrToEmpty(title);
        }
    }
}
