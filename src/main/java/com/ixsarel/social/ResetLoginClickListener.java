/*
 * Resets AppConfig.loginState to 0, the value SinaLoginClickListener sets to 1, then calls
 * attemptLogin.
 */
package com.ixsarel.social;

import android.view.View;

class ResetLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ResetLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppConfig.loginState = 0;
        activity.attemptLogin();
    }
}
