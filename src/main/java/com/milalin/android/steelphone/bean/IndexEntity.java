package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of index.htm: the breeds shown on the home page.
 */
public class IndexEntity extends BaseEntity {

    private List<SubBreedsBean> subBreeds;

    public List<SubBreedsBean> getSubBreeds() {
        return subBreeds;
    }

    public static class SubBreedsBean {
        private String id;
        private String name;
        private List<XpicsBean> xpics;
        /** The breed's ads; a row whose first ad's type has a "1" shows the ad instead of the prices. */
        private List<AdvBean> adv;
        private String breedPic;
        private List<ChannelsBean> channels;
        /** "yes" when the user may open the breed. */
        private String isVip;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<XpicsBean> getXpics() {
            return xpics;
        }

        public List<AdvBean> getAdv() {
            return adv;
        }

        public String getBreedPic() {
            return breedPic;
        }

        public List<ChannelsBean> getChannels() {
            return channels;
        }

        public String getIsVip() {
            return isVip;
        }

        /** One price index of the breed: its value and its change against the day before. */
        public static class XpicsBean {
            private String name;
            private String value;
            private String raise;
            private String percent;
            /** The index's key in the indexInfo page. */
            private String alias;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public String getRaise() {
                return raise;
            }

            public String getPercent() {
                return percent;
            }

            public String getAlias() {
                return alias;
            }
        }
    }
}
