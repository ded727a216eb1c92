package com.milalin.android.steelphone.bean;

/**
 * Reply of bottomIco/get.htm.
 */
public class BottomIcoEntity extends BaseEntity {

    /** One bottom tab: its page url, its two icons and its size ("big" for the large one). */
    public static class ModuleBean {
        private String name;
        private String url;
        private String icoNor;
        private String icoChoose;
        private String picSize;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getIcoNor() {
            return icoNor;
        }

        public String getIcoChoose() {
            return icoChoose;
        }

        public String getPicSize() {
            return picSize;
        }
    }
}
