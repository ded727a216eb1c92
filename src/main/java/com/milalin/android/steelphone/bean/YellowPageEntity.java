package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of yellow/query.htm: one page of the dealers that match, with the count of all of them
 * and the page number (both as text).
 */
public class YellowPageEntity extends BaseEntity {
    private String count;
    private String page;
    private List<MembersEntity.MembersBean> members;

    public String getCount() {
        return count;
    }

    public String getPage() {
        return page;
    }

    public List<MembersEntity.MembersBean> getMembers() {
        return members;
    }
}
