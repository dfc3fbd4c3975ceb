// Stand-in for the WeChat app's sign-in hand-off: answers with the getwechattoken broadcast, refused unless a test set a code.
package com.tencent.mm;

import android.content.Context;
import android.content.Intent;

public class WeChatAuth {
	private static String code;

	// A test's own authorization code for the next WeChat sign-in (used once).
	public static void setCode(String authCode) {
		code = authCode;
	}

	public static void sendAuth(Context context) {
		Intent result = new Intent("com.ixsarel.kannb.getwechattoken");
		if (code == null) {
			result.putExtra("errcode", -4);
		} else {
			result.putExtra("errcode", 0);
			result.putExtra("code", code);
			code = null;
		}
		context.sendBroadcast(result);
	}
}
