/*
 * Back-button handler for the about screen: a click finishes SettingAboutActivity, returning to
 * the screen that started it.
 */
package com.ixsarel.kannb.setting;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener{

    final SettingAboutActivity activity;

    AboutBackClickListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
