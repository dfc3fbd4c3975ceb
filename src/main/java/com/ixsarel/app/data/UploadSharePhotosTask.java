/*
 * Creates a share and then uploads its photos. The review params are posted as a UTF-8 form. A 200
 * reply with JSON status 0 carries the new share id in "data", and each local photo is then
 * compressed and sent as a multipart POST to ApiUrls.USER_UPLOAD_URL with the token, the share id
 * and its description. Progress goes to the callback as doneCount with the usersharephoto tag, and
 * at the end the create reply goes to the callback with the task's tag. Status 2 at either step
 * sends -1, null, null and shows the login prompt. A photo refused on all three attempts deletes
 * the share and suppresses the final reply.
 */
package com.ixsarel.app.data;

import android.content.Context;

import com.ixsarel.kannb.util.ImageCompressor;
import com.ixsarel.kannb.util.LogUtil;
import com.ixsarel.kannb.data.params.RestaurantReviewParams;
import com.ixsarel.kannb.data.params.ShareDeleteParams;
import com.ixsarel.social.AppConfig;
import com.ixsarel.kannb.ui.DialogHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.CharsetUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class UploadSharePhotosTask implements Runnable {
    private final String url;
    private final RestaurantReviewParams params;
    /**
     * These are raw collections: photoPaths holds String paths, and descriptions maps each of
     * those paths to its text, so the map keys must match the paths exactly.
     */
    private final ArrayList photoPaths;
    private final ApiCalls.ResponseCallback callback;
    private final Context context;
    private final String tag;
    private final Map descriptions;
    UploadSharePhotosTask(String url, RestaurantReviewParams params, ArrayList sharePhotoPaths, ApiCalls.ResponseCallback callback , Map descriptions, Context context, String tag) {
        this.url = url;
        this.params = params;
        this.photoPaths = sharePhotoPaths;
        this.callback = callback;
        this.descriptions = descriptions;
        this.context = context;
        this.tag = tag;

    }
    @Override
    public void run() {
        try {
            HttpPost httpPost = new HttpPost(url);
            // params.toNameValuePairs supplies the form fields, and the reply to this first POST
            // decides whether any photo is sent.
            httpPost.setEntity(new UrlEncodedFormEntity(params.toNameValuePairs(),"utf-8"));
            HttpClient hc = RequestDispatcher.application.getHttpClient();
            HttpResponse res = hc.execute(httpPost);
            int resCode = res.getStatusLine().getStatusCode();
            String result = EntityUtils.toString(res.getEntity(), "utf-8");
            LogUtil.info("HttpTest", "resCode = " + resCode);
            LogUtil.info("HttpTest", "result = " + result);
            // Set once the share has been deleted after a refused photo; it stops the photo loop
            // and the final callback.
            boolean isDeletedEmptyShare = false;
            if(resCode == HttpStatus.SC_OK){

                JSONObject jsonObject = new JSONObject(result);

                int status = jsonObject.getInt("status");
                if (status == 0) { //create ok
                    // data is read as a string and later parsed with Integer.valueOf for the
                    // delete request, so in that case it must be a decimal number.
                    String shareId = jsonObject.getString("data");
                    // An empty path list uploads nothing and goes straight to the final callback.
                    if(photoPaths.size()>0){
                        int doneCount = 0;




                        // Before the first photo the callback gets the usersharephoto tag with
                        // count 0. After each photo that was compressed it gets the running
                        // doneCount. Photos whose compressed file is missing are counted but skip
                        // that callback.
                        if (callback != null) {
                            callback.onResponse(resCode, 0, "com.ixsarel.kannb.usersharephoto");
                        }
                        for(Object path:photoPaths){
                            String shareLocalPhoto = (String)path;
                            // The flag is checked at the top of each pass, so the photo that
                            // caused a delete still gets its progress callback below, and the next
                            // pass stops.
                            if(isDeletedEmptyShare) break;

                            // Each photo gets its own post, and the same post and entity are sent
                            // again on each retry of that photo.
                            final HttpPost photoPost = new HttpPost(ApiUrls.USER_UPLOAD_URL);
                            MultipartEntity reqEntity = new MultipartEntity();
                            // A null or missing compressed file is counted as done, and that
                            // photo is skipped without any request.
                            File newFile = ImageCompressor.compress(shareLocalPhoto, 720, 1280);
                            if(newFile!= null && newFile.exists()){
                                reqEntity.addPart("file", new FileBody(newFile));
                                reqEntity.addPart("token", new StringBody(params.token, CharsetUtils.get("UTF-8")));
                                // A path with no map entry, or with an empty description, sends no
                                // desc part.
                                String desc = (String)descriptions.get(shareLocalPhoto);
                                if (desc!= null && desc.length()>0) {
                                    reqEntity.addPart("desc", new StringBody(desc, CharsetUtils.get("UTF-8")));
                                }
                                reqEntity.addPart("shareid", new StringBody(shareId, CharsetUtils.get("UTF-8")));
                                photoPost.setEntity(reqEntity);



                                // Makes up to three attempts. A refusal on the third deletes
                                // the share.
                                for(int i=0; i<3; i++){
                                    HttpResponse photoRes = RequestDispatcher.application.getHttpClient().execute(photoPost);
                                    int photoResCode = photoRes.getStatusLine().getStatusCode();
                                    String photoResult = EntityUtils.toString(photoRes.getEntity(), "utf-8");
                                    LogUtil.info("HttpTest", "resCode = " + photoResCode);
                                    LogUtil.info("HttpTest", "result = " + photoResult);

                                    // Non-200 codes skip this block, so three of them in a row
                                    // leave the photo uncounted without deleting the share.
                                    if(photoResCode == HttpStatus.SC_OK){

                                        JSONObject photoJson = new JSONObject(photoResult);

                                        int photoStatus = photoJson.getInt("status");
                                        // Status 2 sends the re-login reply and prompt, and as in
                                        // the create step it stops the remaining photos.
                                        if (photoStatus == 2) {
                                            if (callback != null) {
                                                callback.onResponse(-1, null, null);
                                            }
                                            RequestDispatcher.showLoginRequired(context);
                                            return;
                                        }else if(photoStatus==0){
                                            doneCount++;
                                        }else if(i>=2){
                                            // The delete runs through ApiCalls.shareDelete with a
                                            // freshly read token, and its reply goes to
                                            // ShareResultCallback, which reports to the same
                                            // callback.
                                            ApiCalls.shareDelete(context, new ShareDeleteParams(AppConfig.getToken(context), Integer.valueOf(shareId)).getParams(), new ShareResultCallback(UploadSharePhotosTask.this, callback, context));
                                            isDeletedEmptyShare = true;
                                            // break leaves only the retry loop; the outer loop
                                            // stops at its next isDeletedEmptyShare check.
                                            break;

                                        }
                                        // success or a re-login ends the retries
                                        if (photoStatus == 0 || photoStatus == 2) i=3;
                                    }
                                }

                            }else{
                                // doneCount counts photos processed, not only photos uploaded, and
                                // continue skips this photo's progress callback.
                                doneCount++;
                                continue;
                            }



                            if (callback != null) {
                                // The second argument is an Integer count here rather than a
                                // String body, so the callback must use the tag to tell the two
                                // apart.
                                callback.onResponse(resCode, doneCount, "com.ixsarel.kannb.usersharephoto");
                            }
                        }









                    }
                }else if (status == 2) {
                    // As with a photo, status 2 on the create step sends -1 before the prompt and
                    // skips the final reply.
                    if (callback != null) {
                        callback.onResponse(-1, null, null);
                    }
                    RequestDispatcher.showLoginRequired(context);
                    return;
                }



            }


            // Reached for non-200 create replies, for statuses other than 0 and 2, and after all
            // photos are processed; it passes the create reply, not the photo replies.
            if (callback != null && !isDeletedEmptyShare) {

                callback.onResponse(resCode, result, tag);

            }
        } catch (UnsupportedEncodingException e) {

            // This clause must come ahead of IOException, which it extends; the exception is only
            // printed.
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
            // Runs after every return and every failure, so the dialog is dismissed exactly once
            // for each task.
            DialogHelper.dismissLater();
        }
    }


}
