/*
 * Creates test data on the test server through the same API calls the app makes. share posts a
 * share, then uploads one photo per description as a multipart form request. The returned share id
 * ties the steps together, since each upload names it in its shareid field. signIn signs a user in
 * and loads their profile into AppConfig.currentUser.
 */
package com.ixsarel.social;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.ixsarel.kannb.data.entity.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Shares made on the stand-in server as the app publishes them, and the signed-in user the comment screen reads. */
final class ShareTestData {
	private ShareTestData() {
	}

	/**
	 * Signs in first, then asks for User/Info, whose data becomes the app's current user.
	 */
	static void signIn(ChatUser u) throws Exception {
		u.signInApp();
		AppConfig.currentUser = new UserInfo(u.call("User/Info").getJSONObject("data"));
	}

	/** A share at the first shop with one uploaded photo per description. */
	static int share(ChatUser u, String content, String... descs) throws Exception {
		// Posts the share at restaurant 101 with private set to 0; the data field of the reply is
		// the new share's id.
		int id = u.call("User/Share", "content", content, "restaurant", 101, "private", 0).getInt("data");
		for (String desc : descs) {
			// nanoTime gives a boundary that is unlikely to occur in the short part bodies.
			String b = "----b" + System.nanoTime();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Each text field becomes one form-data part: boundary line, disposition header, blank
			// line, value.
			for (String[] p : new String[][] {{"token", u.token}, {"desc", desc}, {"shareid", String.valueOf(id)}})
				body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n" + p[1] + "\r\n").getBytes(UTF_8));
			// The file part carries a few literal bytes named p.jpg. The closing boundary ends
			// with two extra dashes.
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.jpg\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\nJPEG\r\n--" + b + "--\r\n").getBytes(UTF_8));
			HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.SITE_HOST + "/api/User/Upload").openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toByteArray());
			}
			// Reading the reply sends the request and waits for the upload to finish.
			// HttpURLConnection throws here on an error status, which fails the setup.
			c.getInputStream().readAllBytes();
		}
		return id;
	}
}
