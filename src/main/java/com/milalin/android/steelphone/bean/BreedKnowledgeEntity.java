package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of school/breedKnowledge/channel/list.htm.
 */
public class BreedKnowledgeEntity extends BaseEntity {
    private List<Channels> channels;

    public List<Channels> getChannels() {
        return channels;
    }

    /** One knowledge channel: a row of the knowledge list. */
    public static class Channels {
        private String name;

        public String getName() {
            return name;
        }
    }
}
