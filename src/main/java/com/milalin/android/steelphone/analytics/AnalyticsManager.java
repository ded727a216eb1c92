/*
 * Records one analytics row for each click or push open by inserting it straight into the
 * AppCacheTable table through DBFlow's writable database. Every public method ends in save; only
 * the ad-click overload passes in its own time, and the others stamp the current time.
 */
package com.milalin.android.steelphone.analytics;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * 统计：每次点击或推送打开记一行到 AppCacheTable（上传成功后整表清空）
 */
public class AnalyticsManager {

    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    /** 点击广告：功能、广告 id、点击时间 */
    public void trackClick(String fun, String id, long time, String userId, String machineCode) {
        // An ad click has no module, so an empty string is stored rather than null.
        save(fun, "", id, time, userId, machineCode);
    }

    /** 点击模块：功能、模块 id、对象 id */
    public void trackClick(String fun, String moduleId, String id, String userId, String machineCode) {
        save(fun, moduleId, id, System.currentTimeMillis(), userId, machineCode);
    }

    /** 推送打开：功能、模块 id、对象 id */
    public void report(String fun, String moduleId, String id, String userId, String machineCode) {
        save(fun, moduleId, id, System.currentTimeMillis(), userId, machineCode);
    }

    private void save(String fun, String moduleId, String id, long time, String userId, String machineCode) {
        ContentValues values = new ContentValues();
        values.put("fun", fun);
        values.put("moduleId", moduleId);
        values.put("id", id);
        // Both times get the same value, so a click at 1000 ms stores 1000 in each.
        values.put("startTime", time);
        values.put("endTime", time);
        values.put("userId", userId);
        values.put("machineCode", machineCode);
        // Backticks make SQLite read the table name as a single identifier.
        FlowManager.getWritableDatabase(AppCacheTable.class)
                .insert("`" + FlowManager.getTableName(AppCacheTable.class) + "`", null, values);
    }
}
