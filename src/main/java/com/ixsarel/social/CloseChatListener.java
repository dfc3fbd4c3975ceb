/*
 * Closes the chat screen on click, hiding the soft keyboard for the focused view before finishing
 * the activity.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.util.AppUtils;

class CloseChatListener implements View.OnClickListener {

    final PMChatActivity activity;

    CloseChatListener(PMChatActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(activity.context, activity.getWindow().getCurrentFocus());
        activity.finish();
    }
}
