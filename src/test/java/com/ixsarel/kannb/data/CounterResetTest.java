/*
 * Checks that each of MainThreadPoster's reset calls sets only its own AppConfig counter to zero.
 * The test first logs in against the local server and signs in with the returned token. It then
 * sets all three counters to 3 and settles after each post, because the posts finish
 * asynchronously.
 */
package com.ixsarel.kannb.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserLoginParams;
import com.ixsarel.kannb.util.MainThreadPoster;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.AppTestSupport;
import com.ixsarel.social.SignInTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CounterResetTest {

	@Test
	public void eachResetClearsItsOwnCounter() {
		AppTestSupport.startServer();
		final Context app = RuntimeEnvironment.getApplication();
		ApiCalls.userLogin(app, new UserLoginParams("WEIBO", "counter-test", "kannb123").getParams(),
				(code, body, msg) -> {
					try {
						// The login reply must contain data.token. Any parse failure is rethrown
						// as AssertionError so it fails the test.
						String token = new JSONObject((String) body).getJSONObject("data").getString("token");
						SignInTest.signIn(token);
					} catch (Exception e) {
						throw new AssertionError(e);
					}
				});
		AppTestSupport.settle();
		// With all three set to 3, a reset that cleared the wrong counter would show up as a 0 in
		// one that should not have changed.
		AppConfig.responseCount = AppConfig.newFansCount = AppConfig.shareCount = 3;

		MainThreadPoster.postResetResponseCounter(app);
		AppTestSupport.settle();
		assertEquals(0, AppConfig.responseCount);
		// newFansCount still at 3 shows that postResetResponseCounter changed only responseCount.
		assertEquals(3, AppConfig.newFansCount);

		MainThreadPoster.postResetFansCounter(app);
		AppTestSupport.settle();
		assertEquals(0, AppConfig.newFansCount);
		// shareCount is never reset in this test, so it stays at 3 through both posts as a
		// control.
		assertEquals(3, AppConfig.shareCount);
	}
}
