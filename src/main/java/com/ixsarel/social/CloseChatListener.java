package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.util.AppUtils2;

class CloseChatListener implements View.OnClickListener {

    final PMChatActivity activity;

    CloseChatListener(PMChatActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        // The keyboard is hidden before finishing, while the focused view still exists.
        AppUtils2.hideKeyboard(activity.context, activity.getWindow().getCurrentFocus());
        activity.finish();
    }
}
