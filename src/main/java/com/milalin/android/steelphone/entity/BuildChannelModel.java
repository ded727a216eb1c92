/*
 * Carries a configuration response made of IndexBean entries under xpic and ChannelBean entries
 * under channels, on top of BaseModel's request fields. Both beans are inner classes, so each
 * needs an enclosing BuildChannelModel to be created, and serializing one also writes that
 * enclosing model. The list getters return the stored references, which are null until set.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 我的新配置模型类
 *
 */
public class BuildChannelModel extends BaseModel {

    private static final long serialVersionUID = 3933040565948699455L;

    /**
     * Each IndexBean entry carries alias, name, percent, raise and value as text. The percent and
     * value strings are kept as delivered and are not computed from one another.
     */
    private List<IndexBean> xpic;

    private List<ChannelBean> channels;

    public List<ChannelBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelBean> channels) {
        this.channels = channels;
    }

    public List<IndexBean> getXpic() {
        return xpic;
    }

    public void setXpic(List<IndexBean> xpic) {
        this.xpic = xpic;
    }

    public class IndexBean implements Serializable {

        private static final long serialVersionUID = -1402994247638922682L;
        private String alias;
        private String name;
        private String percent;
        private String raise;
        private String value;

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPercent() {
            return StringUtils.nullStrToEmpty(percent);
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        /**
         * getRaise and getValue return the raw fields. The alias, name and percent getters go
         * through nullStrToEmpty, so only these two can return null.
         */
        public String getRaise() {
            return raise;
        }

        public void setRaise(String raise) {
            this.raise = raise;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getAlias() {
            return StringUtils.nullStrToEmpty(alias);
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }

    public class ChannelBean implements Serializable {

        private static final long serialVersionUID = 2727991018885352299L;

        /**
         * Pairs an id with a display name. Both getters go through nullStrToEmpty.
         */
        private String id;
        private String name;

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
