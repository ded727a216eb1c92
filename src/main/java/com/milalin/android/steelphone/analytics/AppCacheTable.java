/*
 * AnalyticsManager inserts rows into AppStatistics by field name, setting fun, moduleId, id, both
 * times, userId and machineCode, and leaves the remaining fields unset.
 */
package com.milalin.android.steelphone.analytics;

import com.raizlabs.android.dbflow.annotation.Table;

/**
 * 统计日志缓存表：一行是一次页面访问或点击，上传成功后整表清空
 */
@Table(name = "AppStatistics")
public class AppCacheTable {
    Long rowId;
    long startTime;
    long endTime;
    String id;
    String type;
    String moduleId;
    String breedId;
    String channelId;
    String parentChannelId;
    String source;
    String fun;
    String userId;
    String machineCode;
}
