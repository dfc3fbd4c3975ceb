package com.ixsarel.app.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixsarel.kannb.data.entity.UserInfo;
import com.ixsarel.kannb.data.params.UserInfoParams;
import com.ixsarel.kannb.data.params.UserLoginParams;
import com.ixsarel.kannb.data.params.UserRegisterParams;
import com.ixsarel.social.AppTestSupport;
import com.ixsarel.social.SignInTest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiCallsServerTest {
	private final List<String> replies = new ArrayList<>();
	private final ApiCalls.ResponseCallback callback = (code, body, tag) -> replies.add(code + " " + tag + " " + body);

	private JSONObject last(String tag) throws Exception {
		AppTestSupport.settle();
		String reply = replies.get(replies.size() - 1);
		assertEquals("200 " + tag, reply.substring(0, reply.indexOf(" {")));
		return new JSONObject(reply.substring(reply.indexOf(" {") + 1));
	}

	@Test
	public void registersLogsInAndReadsOwnInfo() throws Exception {
		AppTestSupport.startServer();
		Context app = RuntimeEnvironment.getApplication();
		String phone = SignInTest.newPhone();

		ApiCalls.userRegister(app, new UserRegisterParams("MOBILE", phone, "secret").getParams(), callback);
		int uid = last("com.ixsarel.kannb.userregister").getJSONObject("data").getInt("uid");
		ApiCalls.userLogin(app, new UserLoginParams("MOBILE", phone, "wrong").getParams(), callback);
		assertEquals(1, last("com.ixsarel.kannb.userlogin").getInt("status"));
		ApiCalls.userLogin(app, new UserLoginParams("MOBILE", phone, "secret").getParams(), callback);
		String token = last("com.ixsarel.kannb.userlogin").getJSONObject("data").getString("token");

		ApiCalls.userInfo(app, new UserInfoParams(token, -1, null).getParams(), callback);
		UserInfo me = new UserInfo(last("com.ixsarel.kannb.userinfo").getJSONObject("data"));
		assertEquals(uid, me.uid);
		assertEquals(phone, me.mobile);
	}
}
