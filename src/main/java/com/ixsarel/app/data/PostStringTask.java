/*
 * Posts a raw string body to a URL on a worker thread through the application's shared HttpClient,
 * and hands the status code and UTF-8 reply to the callback with the tag. Failed requests reach
 * the callback as -1, null, null. The finally block dismisses the dialog unless the tag is one of
 * the two notify actions.
 */
package com.ixsarel.app.data;

import com.ixsarel.kannb.util.LogUtil;
import com.ixsarel.kannb.ui.DialogHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

class PostStringTask implements Runnable {
    private final String url;
    private final String body;
    private final ApiCalls.ResponseCallback callback;
    private final String tag;
    /**
     * tag is both the callback's tag and the action checked in the finally block; the callback is
     * called without a null check, so it must be set.
     */
    PostStringTask(String tag, String url, String body, ApiCalls.ResponseCallback callback) {
        this.tag = tag;
        this.url = url;
        this.body = body;
        this.callback = callback;
    }
    @Override
    public void run() {
        try {
            HttpPost httppost = new HttpPost(url);
            // The body is sent as UTF-8 text, and the reply is decoded as UTF-8.
            StringEntity stringEntity = new StringEntity(body, "utf-8");

            httppost.setEntity(stringEntity);
            HttpClient hc = RequestDispatcher.application.getHttpClient();
            HttpResponse res = hc.execute(httppost);
            int resCode = res.getStatusLine().getStatusCode();
            String result = EntityUtils.toString(res.getEntity(), "utf-8");
            LogUtil.info("HttpTest", "resCode = " + resCode);
            LogUtil.info("HttpTest", "result = " + result);

            // The reply is forwarded whatever its code, and no JSON status is read here.
            callback.onResponse(resCode, result, tag);

        } catch (UnsupportedEncodingException e) {

            // This clause must come ahead of IOException, which it extends; it only prints, so the
            // callback gets no reply on this path.
            e.printStackTrace();
        } catch (ClientProtocolException e) {

            e.printStackTrace();
            callback.onResponse(-1, null, null);
        } catch (IOException e) {

            e.printStackTrace();
            callback.onResponse(-1, null, null);
        } finally {
            if (!(tag.equals("com.ixsarel.kannb.notifycounter")||tag.equals("com.ixsarel.kannb.notifypull"))) {
                DialogHelper.dismissLater();
            }
        }
    }




}
