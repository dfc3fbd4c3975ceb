/*
 * Opens the current user's own dynamic page, or the login screen when no token is stored.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class OpenDynamicClickListener implements View.OnClickListener {

    final MainActivity activity;

    OpenDynamicClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(AppConfig.getToken(activity))) {
            activity.startActivity(new Intent(activity.context, LoginActivity.class));
        }
        else {
            // The extras id, followed and name carry AppConfig.currentUser's uid, followed flag
            // and name to the opened screen.
            Intent intent = new Intent(activity.context, DynamicOtherActivity.class);
            intent.putExtra("id", AppConfig.currentUser.uid);
            intent.putExtra("followed", AppConfig.currentUser.followed);
            intent.putExtra("name", AppConfig.currentUser.name);
            activity.context.startActivity(intent);
        }
    }
}
