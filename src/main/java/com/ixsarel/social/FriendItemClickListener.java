/*
 * Opens DynamicOtherActivity for the tapped friend row and passes the friend's uid, followed flag
 * and name as extras.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

import com.ixsarel.kannb.data.entity.FriendInfo;

class FriendItemClickListener implements View.OnClickListener {

    final SearchResultActivity.FriendAdapter adapter;

    FriendItemClickListener(SearchResultActivity.FriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The row view must carry its FriendInfo as its tag; a null tag makes info null, and
        // reading info.uid then throws.
        FriendInfo info = (FriendInfo) v.getTag();

        final Intent i = new Intent(adapter.activity.context, DynamicOtherActivity.class);
        i.putExtra("id", info.uid);
        i.putExtra("followed", info.followed);
        i.putExtra("name", info.name);
        adapter.activity.context.startActivity(i);
    }
}
