/*
 * The finish button of step two hands the nickname update to RegisterActivity.updateNickname.
 */
package com.ixsarel.social;

import android.view.View;

class RegisterFinishClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterFinishClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateNickname();
    }
}
