package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of forum/thread/hot.htm: the threads with the most replies.
 */
public class QueryHotBbsThreadPageEntity extends BaseEntity {
    private List<QueryBbsThreadPageEntity.ThreadsBean> threads;

    public List<QueryBbsThreadPageEntity.ThreadsBean> getThreads() {
        return threads;
    }
}
