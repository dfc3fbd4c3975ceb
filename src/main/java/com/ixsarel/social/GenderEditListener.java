/*
 * A tap asks UserInfoActivity to show its gender chooser, passing the activity itself as the
 * dialog's host.
 */
package com.ixsarel.social;

import android.view.View;

/**
 * Opens the gender dialog.
 */
class GenderEditListener implements View.OnClickListener {

    final UserInfoActivity activity;
    GenderEditListener(UserInfoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.showGenderDialog(activity);
    }
}
