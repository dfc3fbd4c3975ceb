/*
 * Click handler for the third tab, which needs a stored login token. Without one it opens
 * LoginActivity; with one it moves the pager to page 2 with no animation and marks tab 2 as shown.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class ThirdTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    ThirdTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty is true for both null and an empty token, and in that case the current
        // page stays as it is.
        if (TextUtils.isEmpty(AppConfig.getToken(activity))) {
            activity.startActivity(new Intent(activity.context, LoginActivity.class));
        } else {
            activity.viewPager.setCurrentItem(2, false);
            activity.showTab(2);
        }
    }
}
