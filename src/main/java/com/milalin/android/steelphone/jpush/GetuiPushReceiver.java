/*
 * Handles broadcasts from the push SDK by branching on the integer "action" extra. Pass-through
 * payloads are acknowledged and appended to a shared static buffer. When a payload parses as a
 * PushReceiverEntity with a pack id, it opens PushReceiverMessageActivity. A client ID is stored
 * in preferences, while online state and tag-setting results are only logged.
 */
package com.milalin.android.steelphone.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.PushManager;
import com.milalin.android.steelphone.bean.PushReceiverEntity;
import com.milalin.android.steelphone.util.log.LogUtil;
import com.milalin.android.steelphone.util.PreferenceUtil;
import com.milalin.android.steelphone.util.StringUtil;
import com.milalin.android.steelphone.view.activity.PushReceiverMessageActivity;

public class GetuiPushReceiver extends BroadcastReceiver {

	/**
	 * 累积保存收到的透传消息
	 */
	public static StringBuilder payloadBuffer = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		LogUtil.debug("onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {

			case 10001: // 获取透传数据
				byte[] payload = bundle.getByteArray("payload");
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");

				LogUtil.debug("taskid = "+taskid);
				LogUtil.debug("messageid = "+messageid);
				LogUtil.debug("title = "+bundle.getString("title"));
				// Feedback code 90001 is sent before the payload is examined, so the
				// acknowledgement goes out even when the payload is null or fails to parse.
				boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
				System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

				if (payload != null) {
					// Bytes are decoded with the platform default charset.
					String content = new String(payload);
					LogUtil.debug("receiver payload : " + content);
					payloadBuffer.append(content);
					payloadBuffer.append("\n");
					if (!StringUtil.isEmpty(payloadBuffer.toString())) {
						PushReceiverEntity receiverEntity = null;
						try {
							// Only the current payload is parsed, not the accumulated buffer;
							// malformed JSON leaves receiverEntity null and is just logged.
							receiverEntity = new Gson().fromJson(content, PushReceiverEntity.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							LogUtil.error("透传推送解析失败");
						}
						// Payloads without a pack id are buffered and logged but never open the
						// message screen.
						if (receiverEntity != null && !StringUtil.isEmpty(receiverEntity.getPackId())) {
							Intent intent1 = new Intent(context, PushReceiverMessageActivity.class);
							intent1.putExtra("title", "短信内容");
							intent1.putExtra("content", receiverEntity.getContent());
							intent1.putExtra("packId", receiverEntity.getPackId());
							// NEW_TASK is required to start an activity from a receiver's
							// non-activity context; CLEAR_TOP reuses an existing instance and
							// drops activities above it.
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent1);
						}
					}
				}
				break;

			case 10002:
				// 获取ClientID(CID)
				String cid = bundle.getString("clientid");
				// Overwrites any previously stored client ID under this fixed key.
				PreferenceUtil.put(context, "com.milalin.android.steelphone.userpushcid", cid);
				break;

			case 10007:
				boolean online = bundle.getBoolean("onlineState");
				LogUtil.debug("online = " + online);
				break;
			case 10009:
				String sn = bundle.getString("sn");
				String code = bundle.getString("code");
				String text = "设置标签失败, 未知异常";
				// Integer.valueOf throws NumberFormatException for a null or non-numeric code; any
				// unlisted code keeps the default text set above.
				switch (Integer.valueOf(code)) {
					case 0:
						text = "设置标签成功";
						break;

					case 20001:
						text = "设置标签失败, tag数量过大, 最大不能超过200个";
						break;

					case 20002:
						text = "设置标签失败, 频率过快, 两次间隔应大于1s";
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

					// App has been blacklisted
					case 20009:
						text = "该应用已经在黑名单中,请联系售后支持!";
						break;

					case 20010:
						text = "已存 tag 超过限制";
						break;
				}
				// The result text is only logged, never shown to the user.
				LogUtil.debug("settag result sn = " + sn + ", code = " + code);
				LogUtil.debug("settag result sn = " + text);
				break;

			default:
				break;
		}
	}

}
