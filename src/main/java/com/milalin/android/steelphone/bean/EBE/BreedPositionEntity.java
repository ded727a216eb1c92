package com.milalin.android.steelphone.bean.EBE;

/**
 * 正文高度事件: the height (dp) the article page reports for its content.
 */
public class BreedPositionEntity {
    private int groupsposition;

    public BreedPositionEntity(int groupsposition) {
        this.groupsposition = groupsposition;
    }

    public int getGroupsposition() {
        return groupsposition;
    }
}
