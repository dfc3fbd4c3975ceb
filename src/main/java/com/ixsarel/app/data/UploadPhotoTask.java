/*
 * Uploads one photo as a multipart POST with a token part and optional desc and shareid parts, and
 * compresses large files first. The reply is handled as in GetRequestWithReauthTask: a 200 body
 * with JSON status 2 sends -1, null, null to the callback and shows the login prompt. Any other
 * reply reaches the callback with its code, body and tag. Network failures, JSON failures and
 * images that can't be decoded reach the callback as -1, null, null. The finally block dismisses
 * the dialog in every case, with no exception for the notify actions.
 */
package com.ixsarel.app.data;

import android.content.Context;

import com.ixsarel.kannb.util.ImageCompressor;
import com.ixsarel.kannb.util.LogUtil;
import com.ixsarel.kannb.data.params.FileUploadParams;
import com.ixsarel.kannb.ui.DialogHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.CharsetUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class UploadPhotoTask implements Runnable {
    private final String url;
    private final FileUploadParams params;
    private final ApiCalls.ResponseCallback callback;
    private final Context context;
    private final String tag;
    /**
     * callback may be null; context is used only for the login prompt, and tag goes back with a
     * normal reply.
     */
    UploadPhotoTask(String url, FileUploadParams params, ApiCalls.ResponseCallback callback, Context context, String tag) {
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.context = context;
        this.tag = tag;

    }
    @Override
    public void run() {

        try {

            HttpPost httppost = new HttpPost(url);
            // The parts are added in this order: file, token, then desc and shareid when they are
            // present.
            MultipartEntity reqEntity = new MultipartEntity();

            File newFile;
            // File.length() counts bytes, so only files over 320*960 = 307200 bytes are compressed
            // with 360 and 820 first. Smaller files are sent unchanged. A file that can't be
            // decoded fails the upload, as in the share task.
            if(params.file.length()>320*960){
                // A null result from compress is turned into an IOException, so the upload takes
                // the -1 path instead of sending no file.
                newFile = ImageCompressor.compress(params.file.getPath(), 360, 820);
                if (newFile == null) throw new IOException("not an image: " + params.file);
                reqEntity.addPart("file", new FileBody(newFile));
            }else{

                reqEntity.addPart("file", new FileBody(params.file));
            }
            // The token part is always added and is encoded as UTF-8.
            reqEntity.addPart("token", new StringBody(params.token, CharsetUtils.get("UTF-8")));
            // desc is sent as "desc" and shareId as "shareid". A null or empty value leaves that
            // part out.
            if (params.desc != null && params.desc.length() > 0) {
                reqEntity.addPart("desc", new StringBody(params.desc, CharsetUtils.get("UTF-8")));
            }
            if(params.shareId != null && params.shareId.length() >0)
            {
                reqEntity.addPart("shareid", new StringBody(params.shareId, CharsetUtils.get("UTF-8")));
            }
            httppost.setEntity(reqEntity);


            HttpClient hc = RequestDispatcher.application.getHttpClient();
            HttpResponse res = hc.execute(httppost);
            int resCode = res.getStatusLine().getStatusCode();
            String result = EntityUtils.toString(res.getEntity(), "utf-8");
            LogUtil.info("HttpTest", "resCode = " + resCode);
            LogUtil.info("HttpTest", "result = " + result);

            // Non-200 replies are not parsed and go straight to the callback with their code and
            // body.
            if(resCode == HttpStatus.SC_OK){

                // A 200 body that is not JSON or has no int "status" throws JSONException, which
                // is caught below.
                JSONObject jsonObject = new JSONObject(result);

                int status = jsonObject.getInt("status");
                if (status == 2) {
                    if (callback != null) {
                        // The callback hears -1 before the prompt is shown, and the return skips
                        // the normal reply; the finally block still dismisses the dialog.
                        callback.onResponse(-1, null, null);
                    }
                    RequestDispatcher.showLoginRequired(context);
                    return;
                }

            }


            if (callback != null) {

                callback.onResponse(resCode, result, tag);

            }
        } catch (UnsupportedEncodingException e) {

            // The network and JSON failures below are printed and reach the callback as -1, null,
            // null.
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
            // Runs after the status-2 return and after every failure as well as after a normal
            // reply.
            DialogHelper.dismissLater();
        }
    }







}
