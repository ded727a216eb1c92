/*
 * Holds a list of Channels entries, each an id and a name, alongside BaseModel's request fields.
 * channels has no setter; only the one-argument constructor assigns it. The no-argument
 * constructor leaves it null, and getChannels then returns null.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @see 频道模型
 * 
 * 
 */
public class ChannelModel extends BaseModel {

    private static final long serialVersionUID = 1L;
    
    private List<Channels> channels;

    public ChannelModel(){
        
    }
    
    /**
     * Stores the list by reference, so later changes to it by the caller are visible through
     * getChannels.
     */
    public ChannelModel(List<Channels> channels){
        this.channels = channels;
    }
    
    public List<Channels> getChannels() {
        return channels;
    }

    public class Channels implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;
        
        private String name;

        public Channels() {

        }

        /**
         * The arguments follow field order, id then name. Channels is a non-static inner class, so
         * building one needs an enclosing ChannelModel instance.
         */
        public Channels(String id, String name) {
            this.id = id;
            this.name = name;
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
