/*
 * Back control of the share details screen; tapping it finishes ShareDetailsActivity.
 */
package com.ixsarel.social;

import android.view.View;

class ShareBackClickListener implements View.OnClickListener {

    final ShareDetailsActivity activity;

    ShareBackClickListener(ShareDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
