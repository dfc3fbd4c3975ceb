/*
 * Click handler that finishes the friends activity it holds, so a click closes that screen.
 */
package com.ixsarel.social;

import android.view.View;

class CloseMyFriendsListener implements View.OnClickListener {

    final MyFriendsActivity activity;

    CloseMyFriendsListener(MyFriendsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
