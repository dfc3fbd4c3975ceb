package com.ixsarel.social;

import android.view.View;

/**
 * Opens the gender dialog.
 */
class AvatarOptionsListener implements View.OnClickListener {

    final UserInfoActivity activity;
    AvatarOptionsListener(UserInfoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.showGenderDialog(activity);
    }
}
