package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.MyFriendsActivity;

/**
 * Opens MyFriendsActivity at index 1 only when newFansCount is positive; otherwise the screen
 * starts without an index extra.
 */
class OpenFansIfAnyListener implements View.OnClickListener {
    final SelfTabView owner;

    OpenFansIfAnyListener(SelfTabView selfTabView) {
        this.owner = selfTabView;
    }

    public void onClick(View v) {
        Intent managerintent = new Intent(this.owner.context, MyFriendsActivity.class);
        if (AppConfig.newFansCount > 0) {
            managerintent.putExtra("index", 1);
            this.owner.context.startActivity(managerintent);
            return;
        }
        this.owner.context.startActivity(managerintent);
    }
}
