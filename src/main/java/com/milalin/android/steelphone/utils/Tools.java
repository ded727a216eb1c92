package com.milalin.android.steelphone.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.milalin.android.steelphone.bean.BaseEntity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * The screens' shared helpers: toasts, dialogs, the device and app identity, login state, input
 * checks and the read marks of articles.
 */
public class Tools {

    private static final String KEY_DEVICE_ID = "com.milalin.android.steelphone.deviceId";
    private static final String KEY_READ_IDS = "com.milalin.android.steelphone.readIds.";
    private static final String KEY_TIPS_DAY = "com.milalin.android.steelphone.gqTipsDay";
    /** How many read marks are kept per kind; the oldest go first. */
    private static final int MAX_READ_IDS = 500;

    private static final Tools tools = new Tools();

    public static Tools getTools() {
        return tools;
    }

    /** Shows (true) or hides (false) the soft keyboard of the screen. */
    public void setSoftInput(Context context, boolean show) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }

    /** The logged-in user's id as the other version's login keeps it, empty when nobody is logged in. */
    public String getUserId(Context context) {
        return SpUtils.getString(context, AppConstants.userId, "");
    }

    /** The logged-in user's account manager (name and phone) as the other version's login keeps them. */
    public String getAdminName(Context context) {
        return SpUtils.getString(context, AppConstants.adminName, "");
    }

    public String getAdminPhone(Context context) {
        return SpUtils.getString(context, AppConstants.adminPhone, "");
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Opens the dialer with the number filled in. */
    public static void makeCall(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A message with one button that closes it. An empty title shows none. */
    public static AlertDialog commonDialogOneBtn(Context context, String title, String message, String btnText) {
        return commonDIialogOneBtnToDo(context, title, message, btnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /** A message with one button (BUTTON_POSITIVE) that the listener handles; not cancelable. */
    public static AlertDialog commonDIialogOneBtnToDo(Context context, String title, String message, String btnText,
                                                      DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(btnText, listener).setCancelable(false).create();
        dialog.show();
        return dialog;
    }

    /** A message with two buttons: BUTTON_POSITIVE (-1) and BUTTON_NEGATIVE (-2), both to the listener. */
    public static AlertDialog commonDialogTwoBtn(Context context, String title, String message, String positiveText,
                                                 String negativeText, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, listener).setNegativeButton(negativeText, listener).create();
        dialog.show();
        return dialog;
    }

    /** A "loading" spinner, already showing. */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** Marks an item (an article, a price table) of a kind as read. */
    public static void saveId(Context context, int type, String id) {
        if (StringUtils.isBlank(id) || isRead(context, type, id)) {
            return;
        }
        List<String> ids = readIds(context, type);
        ids.add(id);
        while (ids.size() > MAX_READ_IDS) {
            ids.remove(0);
        }
        StringBuilder text = new StringBuilder();
        for (String each : ids) {
            text.append(text.length() == 0 ? "" : ",").append(each);
        }
        PreferencesUtils.putString(context, KEY_READ_IDS + type, text.toString());
    }

    public static boolean isRead(Context context, int type, String id) {
        return !StringUtils.isBlank(id) && readIds(context, type).contains(id);
    }

    private static List<String> readIds(Context context, int type) {
        String text = PreferencesUtils.getString(context, KEY_READ_IDS + type, "");
        return text.isEmpty() ? new LinkedList<String>() : new LinkedList<String>(Arrays.asList(text.split(",")));
    }

    /** Why a VIP-only function is closed, and whom to call to open it. */
    public static String vipTips(Context context) {
        String adminName = PreferencesUtils.getString(context, "com.milalin.android.steelphone.AdminName", "");
        String adminPhone = PreferencesUtils.getString(context, "com.milalin.android.steelphone.adminPhone", "");
        StringBuilder tips = new StringBuilder("该功能仅对VIP会员开放，您可以在线开通VIP会员");
        if (!StringUtils.isBlank(adminPhone)) {
            tips.append("，或联系您的客户经理").append(StringUtils.nullStrToEmpty(adminName)).append("：").append(adminPhone);
        }
        return tips.append("。").toString();
    }

    /** The device's ANDROID_ID, or else an id made once and kept in the preferences. */
    public static String getDeviceId(Context context) {
        String id = PreferencesUtils.getString(context, KEY_DEVICE_ID, "");
        if (StringUtils.isBlank(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (StringUtils.isBlank(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            PreferencesUtils.putString(context, KEY_DEVICE_ID, id);
        }
        return id;
    }

    /** The app's versionName, "" if unknown. */
    public static String getCurrentVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : StringUtils.nullStrToEmpty(info.versionName);
    }

    /** The app's versionCode, 0 if unknown. */
    @SuppressWarnings("deprecation")
    public static int getCurrentVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Maker, model and Android release, URL-safe: it goes into the login URL as it is. */
    public static String getDevicesInfo(Context context) {
        String info = Build.MANUFACTURER + "_" + Build.MODEL + "_Android" + Build.VERSION.RELEASE;
        return info.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public static boolean checklogin(Context context) {
        return "true".equals(PreferencesUtils.getString(context, "com.milalin.android.steelphone.login", "false"));
    }

    /** 6 to 20 digits or letters. */
    public static boolean checkIsPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    /** An 11-digit mobile number. */
    public static boolean checkIsPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Only Chinese characters (a person's name). */
    public static boolean isChinese(String text) {
        return text != null && text.matches("[\\u4e00-\\u9fa5]+");
    }

    /** A six-digit postcode. */
    public static boolean isZipNO(String zip) {
        return zip != null && zip.matches("\\d{6}");
    }

    /**
     * Whether the trading-risk notice was already due today; the first call of a day records the
     * day and returns false, so the notice shows once a day.
     */
    public static boolean isSameDay(Context context) {
        String today = TimeUtils.getCurrentDate("yyyy-MM-dd");
        if (today.equals(PreferencesUtils.getString(context, KEY_TIPS_DAY, ""))) {
            return true;
        }
        PreferencesUtils.putString(context, KEY_TIPS_DAY, today);
        return false;
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getCurrentDate(String format) {
        return TimeUtils.getCurrentDate(format);
    }

    /** Whether a v4 API reply is a success (the presenters' name for ResponseUtils.isSuccess). */
    public static boolean checkResult(int code, BaseEntity entity) {
        return ResponseUtils.isSuccess(code, entity);
    }

    /** The error text of a v4 API reply (the presenters' name for ResponseUtils.getErrorMessage). */
    public static String getWarning(int code, BaseEntity entity) {
        return ResponseUtils.getErrorMessage(code, entity);
    }
}
