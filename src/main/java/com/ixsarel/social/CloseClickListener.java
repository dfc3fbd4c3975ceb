/*
 * Closes the login screen on click by finishing LoginActivity, with no other cleanup or result.
 */
package com.ixsarel.social;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LoginActivity activity;

    CloseClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
