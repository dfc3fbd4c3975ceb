/*
 * Receives the Sina OAuth result started by SinaLoginClickListener. On completion it takes uid
 * from the bundle and passes it to LoginActivity.loginWithToken. Error, cancel and a missing uid
 * only dismiss the loading dialog, and a missing uid also shows a failure toast. onStart does
 * nothing.
 */
package com.ixsarel.social;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class SinaAuthListener implements SocializeListeners.UMAuthListener {
    final SinaLoginClickListener parent;

    SinaAuthListener(SinaLoginClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onError(SocializeException exception, SHARE_MEDIA platform) {
        DialogHelper.dismissLater();
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        // A null bundle gives a null id, so the log line never dereferences the bundle, and the
        // check below treats null and empty ids alike.
        String sinaId = bundle != null ? bundle.getString("uid") : null;
        LogUtil.info("LoginActivity", "sina uid: " + sinaId);
        if (bundle == null || TextUtils.isEmpty(sinaId)) {
            DialogHelper.dismissLater();
            AppUtils.showToast(parent.activity.context, R.string.login_sina_failed);
            return;
        }
        parent.activity.loginWithToken(sinaId);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        DialogHelper.dismissLater();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }
}
