/*
 * Starts Sina login: it sets AppConfig.loginState to 1, shows a loading dialog that
 * SinaAuthListener dismisses on failure, and starts OAuth verification through the activity's
 * shareService.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.ui.DialogHelper;

class SinaLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SinaLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppConfig.loginState = 1;

        DialogHelper.showLoadingRes(activity, R.string.login_ing);
        activity.shareService.doOauthVerify(activity.context, com.umeng.socialize.bean.SHARE_MEDIA.SINA, new SinaAuthListener(this));
    }
}
