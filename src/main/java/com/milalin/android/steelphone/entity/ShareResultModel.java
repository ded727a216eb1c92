/*
 * Response model with a single score string, returned through StringUtils.nullStrToEmpty and left
 * unparsed.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

/**
 * 分享结果实体类
 *
 */
public class ShareResultModel extends BaseModel {

    private String score; // 分享获得的积分

    public String getScore() {
        return StringUtils.nullStrToEmpty(score);
    }
}
