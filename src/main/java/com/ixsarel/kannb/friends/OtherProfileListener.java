/*
 * Opens DynamicOtherActivity for the signed-in user, passing their uid and name.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.DynamicOtherActivity;

class OtherProfileListener implements View.OnClickListener {
    final DynamicTab owner;
    OtherProfileListener(DynamicTab  owner)
    {
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        // Without a current user the click is ignored.
        if (AppConfig.currentUser != null) {
            Intent intent = new Intent(owner.context,
                    DynamicOtherActivity.class);
            intent.putExtra("id", AppConfig.currentUser.uid);
            // followed is fixed at 0 because this is the user's own profile.
            intent.putExtra("followed", 0);
            intent.putExtra("name", AppConfig.currentUser.name);
            owner.context.startActivity(intent);
        }
    }
}
