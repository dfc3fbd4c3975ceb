/*
 * Sends a GET the way GetRequestTask does, but also reads the JSON "status" of a 200 reply. Status
 * 2 gives the callback -1, null, null and calls RequestDispatcher.showLoginRequired with the
 * stored context. Every other reply, including non-200 codes and other status values, reaches the
 * callback unchanged with the action as tag. Unlike GetRequestTask, this task allows a null
 * callback. The finally block dismisses the dialog except for the two notify actions, and it also
 * runs after the early return.
 */
package com.ixsarel.app.data;

import android.content.Context;

import com.ixsarel.kannb.util.LogUtil;
import com.ixsarel.kannb.ui.DialogHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class GetRequestWithReauthTask implements Runnable {
    private final String action;

    private final LinkedList<NameValuePair> params;
    private final String url;
    private final ApiCalls.ResponseCallback callback;
    private final Context context;
    /**
     * context is used only to show the login prompt when the status is 2.
     */
    GetRequestWithReauthTask(String action, LinkedList<NameValuePair> params, String url, ApiCalls.ResponseCallback callback, Context context) {
        this.action = action;
        this.params = params;
        this.url = url;
        this.callback = callback;
        this.context = context;
    }
    @Override
    public void run() {

        try {
            // The pairs are form-encoded as UTF-8, so q="a b" becomes "q=a+b" after the "?".
            String nameValue = URLEncodedUtils.format(params, "utf-8");
            HttpGet httpget = new HttpGet(url + "?" +nameValue);
            // Only the restaurant search request is stored in RequestDispatcher.lastGetRequest, so
            // a newer search can abort it; other actions leave it as it was.
            if(action.equals("com.ixsarel.kannb.searchrestaurant")){
                RequestDispatcher.lastGetRequest=httpget;
            }
            HttpClient hc = RequestDispatcher.application.getHttpClient();
            HttpResponse res = hc.execute(httpget);
            int resCode = res.getStatusLine().getStatusCode();
            String result = EntityUtils.toString(res.getEntity(), "utf-8");
            LogUtil.info("HttpTest", "resCode = " + resCode);
            LogUtil.info("HttpTest", "result = " + result);
            if(resCode == HttpStatus.SC_OK){

                // Only 200 bodies are parsed. A 200 body that is not JSON or has no int "status"
                // throws JSONException, which reaches the callback as -1, null, null.
                JSONObject jsonObject = new JSONObject(result);

                int status = jsonObject.getInt("status");
                // The callback hears -1 before the prompt is shown, and the return skips the
                // normal reply below.
                if (status == 2) {
                    if (callback != null) {
                        callback.onResponse(-1, null, null);
                    }
                    RequestDispatcher.showLoginRequired(context);
                    return;
                }

            }


            // Reached for non-200 codes and for 200 bodies whose status is not 2.
            if (callback != null) {

                callback.onResponse(resCode, result, action);

            }
        } catch (UnsupportedEncodingException e) {

            // This clause must come before IOException, which it extends; here the exception is
            // only printed.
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
            if (!(action.equals("com.ixsarel.kannb.notifycounter")||action.equals("com.ixsarel.kannb.notifypull"))) {
                DialogHelper.dismissLater();
            }
        }
    }



}
