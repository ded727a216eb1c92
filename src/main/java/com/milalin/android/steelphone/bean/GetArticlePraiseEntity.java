/*
 * Response bean extending BaseEntity whose one added field, the like count, is returned exactly as
 * set.
 */
package com.milalin.android.steelphone.bean;

/**
 * description：点赞模块
 */

public class GetArticlePraiseEntity extends BaseEntity{

    // 当前点赞数
    private String digNum;

    public String getDigNum() {
        return digNum;
    }

    public void setDigNum(String digNum) {
        this.digNum = digNum;
    }
}
