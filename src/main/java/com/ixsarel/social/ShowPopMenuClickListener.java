/*
 * Opens MainActivity's title-bar popup, anchored at the clicked view.
 */
package com.ixsarel.social;

import android.view.View;

class ShowPopMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShowPopMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleBar.showAt(v);
    }
}
