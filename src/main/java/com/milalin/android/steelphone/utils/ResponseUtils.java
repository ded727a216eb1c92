package com.milalin.android.steelphone.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.milalin.android.steelphone.bean.BaseEntity;

/**
 * Reads a v4 API reply: it counts as a success only with HTTP 200, a body, and "true" as the
 * body's result. The app-identity helpers are the ones Tools already has.
 */
public class ResponseUtils {

    private static final ResponseUtils instance = new ResponseUtils();

    public static ResponseUtils getInstance() {
        return instance;
    }

    public static boolean isSuccess(int code, BaseEntity entity) {
        return code == 200 && entity != null && "true".equals(entity.getResult());
    }

    public static boolean isSuccessful(int code, BaseEntity entity) {
        return isSuccess(code, entity);
    }

    /** The server's own error text, or what went wrong with the reply itself. */
    public static String getErrorMessage(int code, BaseEntity entity) {
        if (code != 200) {
            return "服务器返回异常：" + code;
        }
        if (entity == null) {
            return "服务器返回异常为空";
        }
        return entity.getErrorstr();
    }

    public static String getDeviceId(Context context) {
        return Tools.getDeviceId(context);
    }

    public String getVersionName(Context context) {
        return Tools.getCurrentVersion(context);
    }

    public void callPhone(Context context, String phoneNumber) {
        Tools.makeCall(context, phoneNumber);
    }

    /** The channel the package was built for (manifest meta-data UMENG_CHANNEL), "" if none. */
    public String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : StringUtils.nullStrToEmpty(info.metaData.getString("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getChannelId(Context context) {
        return getChannel(context);
    }

    public String getSourceCode(Context context) {
        return getChannel(context);
    }
}
