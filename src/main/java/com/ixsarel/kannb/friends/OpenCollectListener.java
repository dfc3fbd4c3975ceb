/*
 * Click listener that starts CollectActivity from the owning SelfTabView's context, passing no
 * extras.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.CollectActivity;

class OpenCollectListener implements View.OnClickListener {
    final SelfTabView owner;

    OpenCollectListener(SelfTabView selfTabView) {
        this.owner = selfTabView;
    }

    public void onClick(View v) {
        this.owner.context.startActivity(new Intent(this.owner.context, CollectActivity.class));
    }
}
