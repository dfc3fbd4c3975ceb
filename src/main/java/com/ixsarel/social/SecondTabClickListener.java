/*
 * Opens the second main page, but sends users without a stored token to login first. With a token
 * it shows page 1 without animation, then either switches tabs and resets the share counter or
 * only shows the tab.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixsarel.kannb.util.MainThreadPoster;

class SecondTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    SecondTabClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(AppConfig.getToken(activity))) {
            activity.startActivity(new Intent(activity.context, LoginActivity.class));
        }
        else {
            activity.viewPager.setCurrentItem(1, false);

            // A positive share count takes the switchTab path and clears the counter; zero or less
            // just shows tab 1.
            if (AppConfig.shareCount > 0) {
                activity.switchTab(1);

                MainThreadPoster.postResetShareCounter(activity.context);
            }
            else {
                activity.showTab(1);
            }
        }
    }
}
