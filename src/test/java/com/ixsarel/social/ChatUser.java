package com.ixsarel.social;

import com.ixsarel.kannb.util.AppUtils2;
import com.ixsarel.kannb.util.DesCipher;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** A user of the stand-in server, registered and signed in the way the app does it. */
final class ChatUser {
	private static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 1000000));

	final String mobile = "139" + String.format("%08d", next.incrementAndGet());
	final String name;
	final String token;
	final int uid;

	ChatUser(String name) throws Exception {
		this.name = name;
		post("User/Register", "user", mobile, "password", "secret1");
		JSONObject login = post("User/Login", "type", "MOBILE", "user", mobile, "password", "secret1").getJSONObject("data");
		token = login.getString("token");
		uid = login.getInt("uid");
		call("User/Set", "name", name);
	}

	/** Makes this the app's signed-in user, as PasswordLoginCallback stores it. */
	ChatUser signInApp() {
		AppUtils2.putStringPref(RuntimeEnvironment.getApplication(), "com.ixsarel.kannb.token", DesCipher.xorEncode(token));
		AppConfig.sessionKey = mobile;
		AppConfig.userId = uid;
		return this;
	}

	JSONObject call(String action, Object... kv) throws Exception {
		Object[] all = new Object[kv.length + 2];
		all[0] = "token";
		all[1] = token;
		System.arraycopy(kv, 0, all, 2, kv.length);
		return post(action, all);
	}

	private static JSONObject post(String action, Object... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.SITE_HOST + "/api/" + action).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}
}
