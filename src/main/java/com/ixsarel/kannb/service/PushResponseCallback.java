/*
 * Handles one push-poll response and turns at most one push message into a notification. On HTTP
 * 200 with status 0, the "data" object is parsed into PushInfo, and its raw JSON text is checked
 * against the service's pushHistory so a payload seen before is ignored. When the screen is
 * unlocked and the top running task belongs to package com.ixsarel.kannb, nothing is posted.
 * Otherwise push.type picks a target activity and tab index, gated by that type's AppConfig
 * toggle, and the earlier notification under the type's id is cancelled before the new one is
 * posted.
 */
package com.ixsarel.kannb.service;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.MainActivity;
import com.ixsarel.social.MessageCenterActivity;
import com.ixsarel.social.MyFriendsActivity;
import com.ixsarel.social.R;
import com.ixsarel.kannb.util.LogUtil;
import com.ixsarel.kannb.data.entity.PushInfo;
import com.ixsarel.app.data.ApiCalls;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PushResponseCallback implements ApiCalls.ResponseCallback {
	PushResponseCallback(NotifyService service) {
		this.service = service;
	}

	final NotifyService service;

	@Override
	public void onResponse(int statusCode, Object result, String errMsg) {
		PushInfo push;
        if (statusCode == 200) {
			String dataString = (String) result;
			try {
				JSONObject jsonObject = new JSONObject(dataString);
				if (jsonObject.getInt("status") == 0) {
					push = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), PushInfo.class);
					if (!service.pushHistory.contains(jsonObject.getJSONObject("data").toString())) {
						// The payload is recorded before the foreground and toggle checks, so a
						// push suppressed by them is never shown on a later poll either.
						service.pushHistory.add(jsonObject.getJSONObject("data").toString());
                    } else {
                        return;
                    }
					// These are set only in the branch that matches; an unknown type or a disabled
					// toggle posts nothing.
					Intent intent;
					PendingIntent contentIntent;
					KeyguardManager km = (KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE);
					// While the keyguard is up, the foreground check is skipped, so the
					// notification is posted even if the app is on top.
					if (!km.inKeyguardRestrictedInputMode()) {
						ActivityManager mActivityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
						// Asking for one task returns at most the top task.
						List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
						if (rti.size() > 0 && "com.ixsarel.kannb".equals(rti.get(0).topActivity.getPackageName())) {
							return;
						}
					}
					// Toggle per type: discover uses pushDiscover, newfans pushNewFans,
					// response pushResponse, pm pushPm, system pushSystem.
					if (push.type.equals("discover") && AppConfig.pushDiscover) {
						LogUtil.info("NotifyService", "Notification----------------discover");
						// The string resource id doubles as the notification id, so cancelling and
						// then posting under it keeps a single discover notification.
						service.cancelNotification(R.string.discover);
						intent = new Intent(service, MainActivity.class);
						intent.putExtra("index", 0);
						// FLAG_UPDATE_CURRENT replaces the extras of an existing matching
						// PendingIntent. Matching needs the same request code and target, so
						// MainActivity with code 0 does not collide with MessageCenterActivity
						// with code 0.
						contentIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						// The cast to long comes before multiplying, so seconds become
						// milliseconds without int overflow; 1,500,000 s becomes 1,500,000,000 ms.
						service.postNotification(push.icon, push.title, push.text, (long) push.time * 1000, contentIntent, R.string.discover);
					} else if (push.type.equals("newfans") && AppConfig.pushNewFans) { 
						LogUtil.info("NotifyService", "Notification----------------newfans");
						service.cancelNotification(R.string.fans);
						intent = new Intent(service, MyFriendsActivity.class);
						intent.putExtra("index", 1);
						contentIntent = PendingIntent.getActivity(service, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						service.postNotification(push.icon, push.title, push.text, (long) push.time * 1000, contentIntent, R.string.fans);
					} else if (push.type.equals("response") && AppConfig.pushResponse) { 
						LogUtil.info("NotifyService", "Notification----------------response");
						// Response, pm and system all post under R.string.comment, so a newer push
						// of any of these three replaces the one shown before.
						service.cancelNotification(R.string.comment);
						intent = new Intent(service, MessageCenterActivity.class);
						intent.putExtra("index", 0);
						// Response, pm and system use request codes 0, 1 and 2, so each keeps its
						// own "index" extra for MessageCenterActivity.
						contentIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						service.postNotification(push.icon, push.title, push.text, (long) push.time * 1000, contentIntent, R.string.comment);
					} else if (push.type.equals("pm") && AppConfig.pushPm) { 
						LogUtil.info("NotifyService", "Notification----------------pm");
						service.cancelNotification(R.string.comment);
						intent = new Intent(service, MessageCenterActivity.class);
						intent.putExtra("index", 1);
						contentIntent = PendingIntent.getActivity(service, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						service.postNotification(push.icon, push.title, push.text, (long) push.time * 1000, contentIntent, R.string.comment);
					} else if (push.type.equals("system") && AppConfig.pushSystem) { 
						LogUtil.info("NotifyService", "Notification----------------system");
						service.cancelNotification(R.string.comment);
						intent = new Intent(service, MessageCenterActivity.class);
						intent.putExtra("index", 2);
						contentIntent = PendingIntent.getActivity(service, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						service.postNotification(push.icon, push.title, push.text, (long) push.time * 1000, contentIntent, R.string.comment);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
    }
}
