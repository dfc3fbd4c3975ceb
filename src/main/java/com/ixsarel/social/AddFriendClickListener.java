/*
 * Forwards a click on its view to the owning AddFriendMainActivity, which runs the friend search
 * through performSearch.
 */
package com.ixsarel.social;

import android.view.View;

class AddFriendClickListener implements View.OnClickListener {
    final AddFriendMainActivity activity;

    AddFriendClickListener(AddFriendMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.performSearch();
    }
}
