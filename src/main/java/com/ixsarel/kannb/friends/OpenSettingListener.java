/*
 * Click listener that starts SettingMainActivity from the owning SelfTabView's context, passing no
 * extras.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.kannb.setting.SettingMainActivity;

class OpenSettingListener implements View.OnClickListener {
    final SelfTabView owner;

    OpenSettingListener(SelfTabView selfTabView) {
        this.owner = selfTabView;
    }

    public void onClick(View v) {
        this.owner.context.startActivity(new Intent(this.owner.context, SettingMainActivity.class));
    }
}
