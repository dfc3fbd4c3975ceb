/*
 * Starts AddFriendMainActivity from MainActivity's context on click, passing no extras and leaving
 * MainActivity running.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

class OpenAddFriendClickListener implements View.OnClickListener {
    final MainActivity activity;

    OpenAddFriendClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, AddFriendMainActivity.class));
    }
}
