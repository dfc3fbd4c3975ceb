/*
 * Registers a fresh user on the server when constructed, fetches its uid and sets its display
 * name. It then sends form requests under its token; signInApp makes it the app's user.
 */
package com.ixsarel.social;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** A named user of the stand-in server, registered and signed in as SignInTest does it. */
final class ChatUser {
	final String mobile = SignInTest.newPhone();
	final String name;
	final String token;
	final int uid;

	ChatUser(String name) throws Exception {
		this.name = name;
		token = SignInTest.registeredToken(mobile, "secret1");
		uid = call("User/Info").getJSONObject("data").getInt("uid");
		call("User/Set", "name", name);
	}

	/** Makes this the app's signed-in user. */
	ChatUser signInApp() {
		SignInTest.signIn(token);
		AppConfig.sessionKey = mobile;
		AppConfig.userId = uid;
		return this;
	}

	/** One request as this user, with the form's values in key, value order. */
	JSONObject call(String action, Object... kv) throws Exception {
		StringBuilder form = new StringBuilder("token=" + token);
		for (int i = 0; i < kv.length; i += 2)
			form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), StandardCharsets.UTF_8));
		return SignInTest.api(action, form.toString());
	}
}
