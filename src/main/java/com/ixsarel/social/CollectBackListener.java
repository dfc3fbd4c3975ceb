/*
 * Click handler that closes the collect screen by finishing its CollectActivity.
 */
package com.ixsarel.social;

import android.view.View;

class CollectBackListener implements View.OnClickListener {
    final CollectActivity activity;

    CollectBackListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
