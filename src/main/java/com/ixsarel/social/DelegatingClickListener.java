package com.ixsarel.social;

import android.view.View;

class DelegatingClickListener implements View.OnClickListener {
    final MainActivity activity;

    DelegatingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleBar.showAt(v);
    }
}
