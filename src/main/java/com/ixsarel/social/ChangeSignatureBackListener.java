/*
 * Back-button click handler: hides the soft keyboard for the focused view of the signature screen,
 * then finishes that activity.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.util.AppUtils;

class ChangeSignatureBackListener implements View.OnClickListener {
    final ChangeSignatureActivity activity;

    ChangeSignatureBackListener(ChangeSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity.context, activity.getWindow().getCurrentFocus());
        this.activity.finish();
    }
}
