/*
 * Receives callbacks from the Getui push SDK and turns pass-through messages into app screens. The
 * client id is stored through SpUtils under a fixed key. Each message is acknowledged to the SDK,
 * parsed from JSON into a PushReceiverEntity and dispatched on its fields: an empty type opens a
 * message detail, system notice or news page, and a non-empty type is handled as a like
 * notification. Command results are logged, and two private helpers break down set-tag and
 * feedback results.
 */
package com.milalin.android.steelphone.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.milalin.android.steelphone.analytics.AnalyticsManager;
import com.milalin.android.steelphone.bean.ArticlesEntity;
import com.milalin.android.steelphone.bean.EBE.EBPushCommentEntity;
import com.milalin.android.steelphone.bean.PushReceiverEntity;
import com.milalin.android.steelphone.ui.activity.MessageDeatilActivity;
import com.milalin.android.steelphone.view.activity.NotifyActivity;
import com.milalin.android.steelphone.view.activity.PushReceiverMessageActivity;
import com.milalin.android.steelphone.view.activity.SplashActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.milalin.android.steelphone.utils.BaseAppManager;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Log.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 个推消息接收服务
 */
@NBSInstrumented
public class GetuiIntentService extends GTIntentService {

    private static final String TAG = "GetuiIntentService";

    /**
     * Static, so the count is shared by all instances and lasts as long as the process; only the
     * exact test text raises it.
     */
    private static int messageCount = 0;

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    /**
     * 在 onReceiveClientId 方法中获取 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {

        // Each new client id overwrites the one stored under the same SpUtils key.
        LogUtils.i("onReceiveClientId -> clientid = " + clientid);

        // 保存到本地存储
        SpUtils.putString(context, "com.milalin.android.steelphone.userpushcid", clientid);
    }

    /**
     * 在onReceiveMessageData中处理透传消息
     *
     * @param context
     * @param message
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {

        String appid = message.getAppid();
        String taskid = message.getTaskId();
        String messageid = message.getMessageId();
        byte[] payload = message.getPayload();
        String pkg = message.getPkgName();
        String cid = message.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid,
                90001);

        // sendFeedbackMessage has already run with action id 90001 before the payload is examined,
        // so a receipt goes out even for payloads that fail to parse. Its boolean result is only
        // logged.
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d(TAG,
                "onReceiveMessageData -> " + "appid = "
                        + appid + "\ntaskid = "
                        + taskid + "\nmessageid = "
                        + messageid + "\npkg = "
                        + pkg + "\ncid = " + cid);

        // A missing payload is only logged; apart from the closing separator, nothing else
        // happens.
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);

            Log.d(TAG, "receiver payload = " + data);

            // 透传推送
            PushReceiverEntity entity;

            // 反序列化
            try {
                Gson gson = new Gson();
                // Malformed JSON throws JsonSyntaxException and leaves entity null. Valid JSON
                // with unknown fields still yields an entity, because Gson ignores those fields.
                entity = NBSGsonInstrumentation.fromJson(gson, data, PushReceiverEntity.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();

                entity = null;

                LogUtils.i("透传推送解析失败");
            }

            // 保存activitysnow
            if (entity != null && !StringUtils.isEmpty(entity.getSnow())) {
                // The snow value is saved whenever it is present, no matter which branch handles
                // the message afterwards.
                SpUtils.putString(context, "com.milalin.android.steelphone.activitysnow", entity.getSnow());
            }

            // 解析失败，不做跳转
            if (entity == null) {
                // Returning here also skips the separator log at the end.
                return;
            }

            // 类型为空：短信、系统通知或新闻推送
            if (StringUtils.isEmpty(entity.getType())) {
                // 进入短信详情
                if (!StringUtils.isEmpty(entity.getPackId())) {
                    // For an empty type, packId is checked first, then sysSmsId, then url, so a
                    // payload with both packId and url opens only the message detail. The
                    // analytics report is sent on this path only.
                    AnalyticsManager.getInstance().report("20", "", "", SpUtils
                                    .getString(context, "com.milalin.android.steelphone.userid", ""),
                            SpUtils.getString(context, "com.milalin.android.steelphone.deviceid", ""));

                    Intent intent = new Intent(context, MessageDeatilActivity.class);
                    intent.putExtra("name", "短信内容");
                    intent.putExtra("notice", "1");
                    intent.putExtra("packId", entity.getPackId());
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // service context, not an activity. CLEAR_TOP closes the activities above an
                    // existing instance in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                            .FLAG_ACTIVITY_CLEAR_TOP);

                    context.startActivity(intent);
                    return;
                }
                // 进入系统通知
                else if (!StringUtils.isEmpty(entity.getSysSmsId())) {
                    Intent intent = new Intent(context, PushReceiverMessageActivity.class);
                    intent.putExtra("title", "系统通知");
                    intent.putExtra("content", entity.getContent());
                    intent.putExtra("packId", "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                            .FLAG_ACTIVITY_CLEAR_TOP);

                    context.startActivity(intent);
                    return;
                }
                // 进入新闻详情
                else if (!StringUtils.isEmpty(entity.getUrl())) {
                    // WebViewActivity gets an ArticlesEntity built from the push under the
                    // "article" extra, with a fixed channel name, type "0" and the menu hidden;
                    // isPushOpen marks the page as opened from a push.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    ArticlesEntity article = new ArticlesEntity();
                    article.setId(entity.getId());
                    article.setTitle(entity.getTitle());
                    article.setChannelName("即时新闻");

                    article.setType("0");
                    article.setUrl(entity.getUrl());
                    article.setShareUrl(entity.getShareUrl());
                    article.setHideMenu(true);

                    intent.putExtra("article", article);
                    intent.putExtra("isPushOpen", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                            .FLAG_ACTIVITY_CLEAR_TOP);

                    context.startActivity(intent);
                    return;
                }
            }
            // 点赞推送
            else {
                // 应用未启动
                if (BaseAppManager.getInstance().size() <= 0) {
                    Intent intent = new Intent(context, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                            .FLAG_ACTIVITY_CLEAR_TOP);

                    // 记录点赞推送
                    SpUtils.putString(context, "com.milalin.android.steelphone.pushcomment", "true");

                    context.startActivity(intent);
                }
                // 应用已经在启动
                else {
                    // 已登录：进入通知页面
                    if (!StringUtils.isEmpty(SpUtils
                            .getString(context, "com.milalin.android.steelphone.userid", ""))) {
                        // The stored user id picks the branch. A non-empty id opens
                        // NotifyActivity; an empty id opens no screen and posts
                        // EBPushCommentEntity on the default EventBus for whatever subscriber is
                        // registered.
                        Intent intent = new Intent(context, NotifyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                                .FLAG_ACTIVITY_CLEAR_TOP);

                        context.startActivity(intent);
                    }
                    // 未登录：通过事件总线发送点赞推送事件
                    else {
                        EventBus.getDefault().post(new EBPushCommentEntity());
                    }
                }
            }

            // Reached after the branches that do not return, including an empty type with none of
            // packId, sysSmsId or url. For the exact test text, data1 becomes that text plus "-0"
            // on the first hit, and the static count then rises to 1.
            if (data.equals("收到一条透传测试消息")) {
                String data1 = data + "-" + messageCount;
                messageCount++;
            }
        }

        // Logged only for a null payload or when no branch returned early.
        Log.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

        // Every command result is logged. The action value decides which SDK message subclass the
        // cast assumes, 10009 for set-tag and 10006 for feedback; any other action gets no further
        // handling.
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        if (action == 10009) {
            logSetTagResult((SetTagCmdMessage) cmdMessage);
        }
        else if (action == 10006) {
            logFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }

    }

    /**
     * Maps the set-tag result code to readable text for the log. The code string is parsed with
     * Integer.valueOf, so a non-numeric code throws NumberFormatException. Numeric codes that are
     * not listed keep the unknown-error text; for example, 20007 is logged the same way as 20005.
     */
    private void logSetTagResult(SetTagCmdMessage cmd) {

        String sn = cmd.getSn();
        String code = cmd.getCode();

        String text = "设置标签失败, 未知异常";
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;
            default:
                break;
        }

        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Logs the fields of a feedback receipt result; nothing is stored or acted on.
     */
    private void logFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {

        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Log.d(TAG,
                "onReceiveCommandResult -> "
                        + "appid = " + appid + "\ntaskid = " + taskid
                        + "\nactionid = " + actionid + "\nresult = " + result
                        + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

}
