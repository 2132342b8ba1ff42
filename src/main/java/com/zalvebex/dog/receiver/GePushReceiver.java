/*
 * Handles push broadcasts from the Getui SDK by switching on the integer "action" extra. For a
 * message-delivery action it acknowledges receipt through PushManager, keeps the payload as text
 * in the static payloadString and sends a bare GETUI_PUSH_ACTION broadcast. For the tag-setting
 * action it maps the result code to a log message, and other actions are logged or ignored.
 */
package com.zalvebex.dog.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;

/**
 *  个推
 *  接受信息
 */
public class GePushReceiver extends BroadcastReceiver {

	/**
	 * Last received payload, decoded with the platform default charset. It is shared statically,
	 * overwritten by each payload, and left unchanged when a message arrives without one.
	 */
	public static String payloadString;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		
		switch (bundle.getInt("action")) {

			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");

				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");

				// 第三方回执调用接口
				boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
				System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

				// A message without a payload still gets the feedback call and the rebroadcast.
				if (payload != null) {
					payloadString = new String(payload);
					
					Log.d("GetuiSdkDemo", "receiver payload : " + payloadString);
				}
				// 向客户端只发送指令，不带参数
				Intent pushIntent = new Intent("GETUI_PUSH_ACTION");
				// The rebroadcast intent carries no extras, so the payload is reachable only
				// through payloadString.
				context.sendBroadcast(pushIntent);
				break;

			case 10002:
				// 获取ClientID(CID)
				bundle.getString("clientid");
				break;

			case 10007:
				boolean online = bundle.getBoolean("onlineState");
				Log.d("GetuiSdkDemo", "online = " + online);
				break;

			case 10009:
				String sn = bundle.getString("sn");
				String code = bundle.getString("code");
				// This default text is kept for any code not listed below, for example an unlisted
				// code 20007.
				String text = "设置标签失败, 未知异常";
				switch (Integer.valueOf(code)) {
				
				case 0:
					text = "设置标签成功";
					break;

				case 20001:
					text = "设置标签失败, tag数量过大, 最大不能超过200个";
					break;
					
				case 20008:
					text = "还未登陆成功";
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
				case 20009:
					text = "该应用已经在黑名单中,请联系售后支持!";
					break;
				case 20010:
					text = "已存 tag 超过限制";
					break;
				default:
					break;
				}
				
				Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = " + code);
				Log.d("GetuiSdkDemo", "settag result sn = " + text);
				break;
				
			default:
				break;
		}
	}
}
