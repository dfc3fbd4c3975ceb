/*
 * Handles the reply to the share delete that UploadSharePhotosTask sends. For a 200 reply whose
 * JSON status is 0 it shows the share_failed toast, and then the wrapped callback gets -1, null
 * and the original tag. A non-200 reply shows nothing and does not call the wrapped callback.
 */
package com.ixsarel.app.data;

import android.content.Context;

import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.social.R;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

class ShareResultCallback implements ApiCalls.ResponseCallback {
    final UploadSharePhotosTask owner;
    private final ApiCalls.ResponseCallback callback;
    private final Context context;

    ShareResultCallback(UploadSharePhotosTask owner, ApiCalls.ResponseCallback callback, Context context) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResponse(final int resCode, final Object result, final String tag) {
        if (resCode == HttpStatus.SC_OK) {
                 try {
                     // A body that is not a String, is not JSON or has no int status is ignored by
                     // the empty catch, and the finally block still calls the wrapped callback.
                     JSONObject jsonObject = new JSONObject((String) result);
                     int status = jsonObject.getInt("status");
                     if(status == 0){
                         AppUtils.showToast(context, R.string.share_failed);
                     }
                 } catch (Exception e) {

                 }finally{
                     if (callback != null) {
                         callback.onResponse(-1, null, tag);
                     }
                 }




        }

    }
}
