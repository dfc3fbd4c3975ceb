/*
 * Runs one GET on a worker thread: the name-value pairs are form-encoded into a UTF-8 query
 * string, the request goes through the application's shared HttpClient, and the status code and
 * UTF-8 body go to the callback with the action as tag. Network failures reach the callback as -1,
 * null, null. The finally block then asks DialogHelper to dismiss the dialog unless the action is
 * one of the two notify actions.
 */
package com.ixsarel.app.data;

import com.ixsarel.kannb.util.LogUtil;
import com.ixsarel.kannb.ui.DialogHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.util.EntityUtils;

class GetRequestTask implements Runnable {
    private final String action;

    private final LinkedList<NameValuePair> params;
    private final String url;
    private final ApiCalls.ResponseCallback callback;

    GetRequestTask(String action, LinkedList<NameValuePair> params, String url, ApiCalls.ResponseCallback callback) {
        this.action = action;
        this.params = params;
        this.url = url;
        this.callback = callback;
    }
    @Override
    public void run() {

        try {
            // URLEncodedUtils form-encodes and joins the pairs, so a=1 and b="x y" become
            // "a=1&b=x+y"; an empty list leaves the URL ending in "?".
            String nameValue = URLEncodedUtils.format(params, "utf-8");
            HttpGet httpget = new HttpGet(url + "?" +nameValue);
            // Only the restaurant list request is kept in RequestDispatcher.lastGetRequest; other
            // actions leave that field as it was.
            if(action.equals("com.ixsarel.kannb.restaurantgetlist")){
                RequestDispatcher.lastGetRequest=httpget;
            }
            HttpClient hc = RequestDispatcher.application.getHttpClient();
            HttpResponse res = hc.execute(httpget);
            int resCode = res.getStatusLine().getStatusCode();
            String result = EntityUtils.toString(res.getEntity(), "utf-8");
            LogUtil.info("HttpTest", "resCode = " + resCode);
            LogUtil.info("HttpTest", "result = " + result);

            // Every status code, errors such as 404 included, is passed on with its body, and no
            // JSON status is read here.
            callback.onResponse(resCode, result, action);

        } catch (UnsupportedEncodingException e) {

            // UnsupportedEncodingException extends IOException, so it must be caught before the
            // IOException clause; this branch only prints, and the callback gets no reply.
            e.printStackTrace();
        } catch (ClientProtocolException e) {

            e.printStackTrace();
            callback.onResponse(-1, null, null);
        } catch (IOException e) {

            e.printStackTrace();
            callback.onResponse(-1, null, null);
        } finally {
            // Only notifycounter and notifypull leave the dialog alone; every other action
            // dismisses it, after failures as well.
            if (!(action.equals("com.ixsarel.kannb.notifycounter")||action.equals("com.ixsarel.kannb.notifypull"))) {
                DialogHelper.dismissLater();
            }
        }
    }






}
