/*
 * Handles JPush SDK broadcasts by switching on the intent action. A new registration id is saved
 * to preferences, and custom messages go to processCustomMessage. An opened notification has its
 * JSON extra parsed into a PushReceiverModel, whose fields choose which activity to start.
 * Received notifications, rich-push callbacks, connection changes and unknown actions are only
 * logged. Before the switch, printBundle turns every extra into text for the debug log.
 */
package com.milalin.android.steelphone.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.milalin.android.steelphone.bean.ArticlesEntity;
import com.milalin.android.steelphone.entity.PushReceiverModel;
import com.milalin.android.steelphone.utils.BaseAppManager;
import com.milalin.android.steelphone.utils.Log.LogUtils;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.ToastUtil;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.NotifyActivity;
import com.milalin.android.steelphone.view.activity.PushReceiverMessageActivity;
import com.milalin.android.steelphone.view.activity.SplashActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The extras text is built for every broadcast, whatever its action.
        LogUtils.d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The id is stored under a fixed preference key, which any code that reads the push
            // token must also use.
            String userPushToken = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // 保存极光推送下发的Registration Id
            PreferencesUtils.putString(context, "com.milalin.android.steelphone.userpushtoken", userPushToken);
            LogUtils.d("[MyReceiver] 接收Registration Id : " + userPushToken);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtils.d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.d("[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            LogUtils.d("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.d("[MyReceiver] 用户点击打开了通知");


            Gson gson = new Gson();
            // The notification's extra JSON drives all routing below, and Gson returns null for a
            // null or empty string, so such a notification opens nothing.
            PushReceiverModel pushReceiverEntity = gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), PushReceiverModel.class);
            if (pushReceiverEntity == null) {
                return;
            }

            // With a blank type, the checks run in the order packId, sysSmsId, url, and the first
            // non-blank one wins. For example, an extra carrying both packId and url opens the
            // message screen, not the web view. If all three are blank, no activity starts.
            if (StringUtils.isBlank(pushReceiverEntity.getType())) {
                if (!StringUtils.isBlank(pushReceiverEntity.getPackId())) {//打开短信详情
                    Intent i = new Intent(context, PushReceiverMessageActivity.class);
                    // The whole bundle is copied first, so the title, content and packId extras
                    // added next overwrite any keys of the same name from it.
                    i.putExtras(bundle);
                    i.putExtra("title", "短信内容");
                    // The notification's alert text is passed on as the message body.
                    i.putExtra("content", bundle.getString(JPushInterface.EXTRA_ALERT));
                    i.putExtra("packId", pushReceiverEntity.getPackId());
                    // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                    // activity, and CLEAR_TOP removes any activities above an existing instance of
                    // the target.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                } else if (!StringUtils.isBlank(pushReceiverEntity.getSysSmsId())) {//打开系统通知
                    // This opens the same screen as the branch above, but only when packId is
                    // blank and sysSmsId is not, and with a different title.
                    Intent i = new Intent(context, PushReceiverMessageActivity.class);
                    i.putExtras(bundle);
                    i.putExtra("title", "系统通知");
                    i.putExtra("content", bundle.getString(JPushInterface.EXTRA_ALERT));
                    i.putExtra("packId", "");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                } else if (!StringUtils.isBlank(pushReceiverEntity.getUrl())) {
                    Intent i = new Intent(context, WebViewActivity.class);

                    // The article is built only from push fields plus fixed values: the channel
                    // name, type "0" and a hidden menu.
                    ArticlesEntity articlesEntity = new ArticlesEntity();
                    articlesEntity.setId(pushReceiverEntity.getId());
                    articlesEntity.setTitle(pushReceiverEntity.getTitle());
                    articlesEntity.setChannelName("即时新闻");
                    articlesEntity.setType("0");
                    articlesEntity.setUrl(pushReceiverEntity.getUrl());
                    articlesEntity.setShareUrl(pushReceiverEntity.getShareUrl());
                    articlesEntity.setHideMenu(true);

                    // Passing an object as an intent extra requires ArticlesEntity to be
                    // Serializable or Parcelable.
                    i.putExtra("article", articlesEntity);
                    i.putExtra("isPushOpen", true);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
            } else {
                // A non-blank type leads to the comment notifications. When BaseAppManager reports
                // a size of zero or less, SplashActivity starts instead, and a toast points the
                // user to the notification page.
                if (BaseAppManager.getInstance().size() <= 0) {
                    Intent mIntent = new Intent(context, SplashActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mIntent);
                    ToastUtil.getToastUtil().showToast(context, "进入[消息通知]，查看评论详情");
                } else {
                    // NotifyActivity opens only for a logged-in user. Otherwise a toast asks the
                    // user to log in.
                    if (Tools.checklogin(context)) {
                        Intent mIntentt = new Intent(context, NotifyActivity.class);
                        mIntentt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(mIntentt);
                    } else {
                        ToastUtil.getToastUtil().showToast(context, "如需查看评论详情，请先登录您的账号");
                    }
                }
            }


        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtils.d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtils.w("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.d("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each extra becomes one newline-prefixed line. The notification id and the connection
        // flag are read with getInt and getBoolean because Bundle.getString returns null for
        // values that are not Strings.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra is skipped with an info log, so it never reaches the JSON parser
                // below.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    LogUtils.i("This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON field gets its own line under the outer key, in the
                    // order JSONObject.keys() returns them. For example, {"type":"1","url":"u"}
                    // yields lines ending "[type - 1]" and "[url - u]".
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON adds no lines for this key. The error is logged and the loop
                    // moves on to the remaining keys.
                    LogUtils.e("Get message extra JSON error!");
                }

            } else {
                // Any other key is read as a string, so a value that is not a String shows as
                // null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        // An empty bundle yields an empty string.
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {

    }

}
