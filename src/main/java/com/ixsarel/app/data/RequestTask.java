/*
 * Runs one form-encoded POST on the handler thread and turns its outcome into at most one
 * ResponseCallback call. A 200 answer whose JSON status is 2 is reported as -1 and opens the
 * login-required dialog, unless the tag belongs to login, logout, exist or register. Afterwards a
 * pending dialog is dismissed for every tag except notifycounter and notifypull.
 */
package com.ixsarel.app.data;

import android.content.Context;

import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class RequestTask implements Runnable {
	private final String apiName;
	private final String url;
	private final LinkedList<BasicNameValuePair> params;
	private final ApiCalls.ResponseCallback callback;
	private final Context context;

	RequestTask(String apiName, String url, LinkedList<BasicNameValuePair> params, ApiCalls.ResponseCallback callback,
			Context context) {
		this.apiName = apiName;
		this.url = url;
		this.params = params;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			HttpPost request = new HttpPost(url);
			request.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

			HttpResponse response = RequestDispatcher.application.getHttpClient().execute(request);
			int code = response.getStatusLine().getStatusCode();
			String body = EntityUtils.toString(response.getEntity(), "utf-8");

			LogUtil.info("HttpTest", "resCode = " + code);

			// status 2 asks for a new login, except on the login/register calls themselves
			if (code == HttpStatus.SC_OK && new JSONObject(body).getInt("status") == 2) {
				if (!apiName.equals("com.ixsarel.kannb.userlogin") && !apiName.equals("com.ixsarel.kannb.userlogout")
						&& !apiName.equals("com.ixsarel.kannb.userexist") && !apiName.equals("com.ixsarel.kannb.userregister")) {
					if (callback != null) {
						callback.onResponse(-1, null, null);
					}
					RequestDispatcher.showLoginRequired(context);
					return;
				}
			}

			if (callback != null) {
				callback.onResponse(code, body, apiName);
			}

		} catch (UnsupportedEncodingException e) {
			// This and ClientProtocolException are subclasses of IOException, so they must be
			// caught before it.
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			if (callback != null) callback.onResponse(-1, null, null);
		} catch (IOException e) {
			e.printStackTrace();
			if (callback != null) callback.onResponse(-1, null, null);
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) callback.onResponse(-1, null, null);
		} finally {
			// Runs on every exit, including the early return after the login dialog, so the
			// dismissal is scheduled even when no callback fires.
			if (!apiName.equals("com.ixsarel.kannb.notifycounter") && !apiName.equals("com.ixsarel.kannb.notifypull")) {
				DialogHelper.dismissLater();
			}
		}
	}
}
