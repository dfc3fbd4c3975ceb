/*
 * Click listener that opens MyFriendsActivity with "index" set to 1 on every click, unlike the
 * variant that first checks newFansCount.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.MyFriendsActivity;

class OpenFansTabListener implements View.OnClickListener {
    final SelfTabView owner;

    OpenFansTabListener(SelfTabView selfTabView) {
        this.owner = selfTabView;
    }

    public void onClick(View v) {
        Intent fansIntent = new Intent(this.owner.context, MyFriendsActivity.class);
        fansIntent.putExtra("index", 1);
        this.owner.context.startActivity(fansIntent);
    }
}
