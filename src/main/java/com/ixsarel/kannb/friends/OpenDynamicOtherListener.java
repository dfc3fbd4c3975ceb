/*
 * Click listener that opens DynamicOtherActivity for the logged-in user, passing the user's uid as
 * "id", their name, and a followed value of 0. When AppConfig.currentUser is null, the click does
 * nothing.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.DynamicOtherActivity;

class OpenDynamicOtherListener implements View.OnClickListener {
    final SelfTabView owner;

    OpenDynamicOtherListener(SelfTabView selfTabView) {
        this.owner = selfTabView;
    }

    public void onClick(View v) {
        if (AppConfig.currentUser != null) {
            Intent intent = new Intent(this.owner.context, DynamicOtherActivity.class);
            intent.putExtra("id", AppConfig.currentUser.uid);
            intent.putExtra("followed", 0);
            intent.putExtra("name", AppConfig.currentUser.name);
            this.owner.context.startActivity(intent);
        }
    }
}
