/*
 * Click handler that hides the soft keyboard for whichever view has focus in the activity's
 * window, then closes the activity.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.util.AppUtils;

class AddFriendFinishListener implements View.OnClickListener {

    final AddFriendMainActivity activity;

    AddFriendFinishListener(AddFriendMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        AppUtils.hideKeyboard(activity.context, activity.getWindow().getCurrentFocus());
        activity.finish();
    }
}
