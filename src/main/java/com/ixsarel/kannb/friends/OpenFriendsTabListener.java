/*
 * Click listener that opens MyFriendsActivity with "index" set to 0, where the fans listeners pass
 * 1 for the same screen.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.MyFriendsActivity;

class OpenFriendsTabListener implements View.OnClickListener {
    final SelfTabView owner;

    OpenFriendsTabListener(SelfTabView selfTabView) {
        this.owner = selfTabView;
    }

    public void onClick(View v) {
        Intent friendsIntent = new Intent(this.owner.context, MyFriendsActivity.class);
        friendsIntent.putExtra("index", 0);
        this.owner.context.startActivity(friendsIntent);
    }
}
