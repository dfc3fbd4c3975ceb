/*
 * The fourth bottom tab requires a login. Without a stored token it opens LoginActivity; otherwise
 * it switches the pager to page 3.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class FourthTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    FourthTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(AppConfig.getToken(activity))) {
            activity.startActivity(new Intent(activity.context, LoginActivity.class));
        } else {
            // Page index 3 is the fourth tab, and false jumps without the slide animation. showTab
            // is given the same index.
            activity.viewPager.setCurrentItem(3, false);
            activity.showTab(3);
        }
    }
}
