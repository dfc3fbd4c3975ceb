package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.DynamicOtherActivity;

/**
 * Opens the signed-in user's own profile in DynamicOtherActivity with followed set to 0. Does
 * nothing while no user is signed in.
 */
class OtherProfileListener implements View.OnClickListener {
    final DynamicTab owner;
    OtherProfileListener(DynamicTab  aowner)
    {
        this.owner=aowner;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.currentUser != null) {
            Intent _intent = new Intent(owner.context,
                    DynamicOtherActivity.class);
            _intent.putExtra("id", AppConfig.currentUser.uid);
            _intent.putExtra("followed", 0);
            _intent.putExtra("name", AppConfig.currentUser.name);
            owner.context.startActivity(_intent);
        }
    }
}
