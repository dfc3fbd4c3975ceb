/*
 * Back button on the main settings screen: a click finishes SettingMainActivity.
 */
package com.ixsarel.kannb.setting;

import android.view.View;

class MainBackClickListener implements View.OnClickListener{

    final SettingMainActivity activity;

    MainBackClickListener(SettingMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
