/*
 * Click listener that starts DarenWebActivity from the owning SelfTabView's context, passing no
 * extras.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.DarenWebActivity;

class OpenDarenWebListener implements View.OnClickListener {
    final SelfTabView owner;

    OpenDarenWebListener(SelfTabView selfTabView) {
        this.owner = selfTabView;
    }

    public void onClick(View v) {
        this.owner.context.startActivity(new Intent(this.owner.context, DarenWebActivity.class));
    }
}
