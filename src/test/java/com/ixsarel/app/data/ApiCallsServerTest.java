/*
 * Robolectric tests that drive ApiCalls and RequestDispatcher against the local server started by
 * AppTestSupport.startServer. One callback turns every reply into a "code tag body" string in
 * replies. last waits for pending work with AppTestSupport.settle, checks the newest entry's code
 * and tag, and parses its body as JSON. The tests cover register, login and own-info round trips,
 * requests to a closed port that must still answer their callback, and a string body with
 * non-ASCII text.
 */
package com.ixsarel.app.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixsarel.kannb.data.entity.UserInfo;
import com.ixsarel.kannb.data.params.FileUploadParams;
import com.ixsarel.kannb.data.params.RestaurantReviewParams;
import com.ixsarel.kannb.data.params.UserInfoParams;
import com.ixsarel.kannb.data.params.UserLoginParams;
import com.ixsarel.kannb.data.params.UserRegisterParams;
import com.ixsarel.social.AppTestSupport;
import com.ixsarel.social.SignInTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ApiCallsServerTest {
	private final List<String> replies = new ArrayList<>();
	/**
	 * The third argument carries the request's tag on success. A failed request appears as "-1
	 * null null", meaning code -1 with a null tag and null body.
	 */
	private final ApiCalls.ResponseCallback callback = (code, body, tag) -> replies.add(code + " " + tag + " " + body);

	/**
	 * Only the newest reply is checked, so each request needs its own last call before the next
	 * one is sent.
	 */
	private JSONObject last(String tag) throws Exception {
		AppTestSupport.settle();
		String reply = replies.get(replies.size() - 1);
		// The text before the first " {" must equal "200 " plus the tag. For example, "200
		// com.ixsarel.kannb.userlogin {"status":1}" gives that prefix. A body that is not a JSON
		// object makes indexOf return -1, and substring then throws.
		assertEquals("200 " + tag, reply.substring(0, reply.indexOf(" {")));
		// The +1 skips the space so parsing starts at the opening brace.
		return new JSONObject(reply.substring(reply.indexOf(" {") + 1));
	}

	@Test
	public void registersLogsInAndReadsOwnInfo() throws Exception {
		AppTestSupport.startServer();
		Context app = RuntimeEnvironment.getApplication();
		// The same phone is used for registering and for both logins, so the wrong-password
		// attempt is checked against this exact account.
		String phone = SignInTest.newPhone();

		ApiCalls.userRegister(app, new UserRegisterParams("MOBILE", phone, "secret").getParams(), callback);
		int uid = last("com.ixsarel.kannb.userregister").getJSONObject("data").getInt("uid");
		ApiCalls.userLogin(app, new UserLoginParams("MOBILE", phone, "wrong").getParams(), callback);
		// A rejected password still arrives as HTTP 200; the failure shows only as status 1 in the
		// body.
		assertEquals(1, last("com.ixsarel.kannb.userlogin").getInt("status"));
		ApiCalls.userLogin(app, new UserLoginParams("MOBILE", phone, "secret").getParams(), callback);
		String token = last("com.ixsarel.kannb.userlogin").getJSONObject("data").getString("token");

		// Asked with -1 and null, the server returns the token owner's record, which the uid and
		// mobile checks below confirm.
		ApiCalls.userInfo(app, new UserInfoParams(token, -1, null).getParams(), callback);
		UserInfo me = new UserInfo(last("com.ixsarel.kannb.userinfo").getJSONObject("data"));
		// The uid from registration and the registered phone must both match, which ties the token
		// back to this account.
		assertEquals(uid, me.uid);
		assertEquals(phone, me.mobile);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the big file is decoded as on a device
	public void aRequestThatFailsStillAnswersItsCallback() throws Exception {
		AppTestSupport.startServer();
		Context app = RuntimeEnvironment.getApplication();
		// Nothing listens on port 1 of the loopback address, so every call below fails without
		// reaching any server.
		String down = "http://127.0.0.1:1/api/";
		File photo = File.createTempFile("photo", ".jpg");
		File big = File.createTempFile("big", ".jpg");
		// Zero bytes cannot be decoded as an image, so this second upload fails in the decode step
		// as well as at the network.
		Files.write(big.toPath(), new byte[400000]); // over the size that is shrunk first, and no picture

		// Seven requests through six dispatcher entry points, all reporting to the same callback.
		// None of them may stay silent.
		RequestDispatcher.sendRequest(app, down + "User/Set", new LinkedList<>(), "com.ixsarel.kannb.userset", callback);
		RequestDispatcher.sendGetRequest(app, down + "User/Info", new LinkedList<>(), "com.ixsarel.kannb.userinfo", callback);
		RequestDispatcher.sendWechatRequest(app, down + "sns/userinfo", new LinkedList<>(), "com.ixsarel.kannb.getwechatuid", callback);
		RequestDispatcher.sendStringRequest(app, down + "pay", "{}", "com.ixsarel.kannb.wechatpay", callback);
		RequestDispatcher.uploadFile(app, down + "User/Upload", new FileUploadParams("t", photo, null, null), "com.ixsarel.kannb.userupload", callback);
		// The multipart call passes a URL where the other calls pass a tag, yet its failure must
		// still report a null tag.
		RequestDispatcher.sendMultipartRequest(app, down + "User/Share", new ArrayList<>(), Collections.emptyMap(),
				new RestaurantReviewParams("t", "Lunch", null, null, 0, 0, 0, 0, 0), down + "User/Share", callback);
		RequestDispatcher.uploadFile(app, down + "User/Upload", new FileUploadParams("t", big, null, null), "com.ixsarel.kannb.userupload", callback);
		AppTestSupport.settle();

		// Exactly seven identical failure entries are required, with no success and none missing.
		assertEquals(Collections.nCopies(7, "-1 null null"), replies);
	}

	@Test
	public void postsAStringBodyAsUtf8() throws Exception {
		AppTestSupport.startServer();
		Context app = RuntimeEnvironment.getApplication();
		// A newly registered account's token, so the userSet below is accepted with status 0.
		String token = SignInTest.registeredToken(SignInTest.newPhone(), "secret");

		// The name is sent as a raw string body and then read back through userInfo. Any lossy
		// encoding on the way out would break the equality check below.
		RequestDispatcher.sendStringRequest(app, ApiUrls.USER_SET_URL, "token=" + token + "&name=\u70e4\u9e2d", "com.ixsarel.kannb.userset", callback);
		assertEquals(0, last("com.ixsarel.kannb.userset").getInt("status"));
		ApiCalls.userInfo(app, new UserInfoParams(token, -1, null).getParams(), callback);
		assertEquals("\u70e4\u9e2d", new UserInfo(last("com.ixsarel.kannb.userinfo").getJSONObject("data")).name);
	}
}
