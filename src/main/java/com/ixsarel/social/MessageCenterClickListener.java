/*
 * Opens MessageCenterActivity with an index extra taken from the first nonzero counter, checked in
 * the order responseCount (0), pmCount (1), systemCount (2). For example, responseCount 0 and
 * pmCount 3 gives index 1, and all zeros adds no extra.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

class MessageCenterClickListener implements View.OnClickListener {
    final MainActivity activity;

    MessageCenterClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, MessageCenterActivity.class);
        if (AppConfig.responseCount > 0) {
            intent.putExtra("index", 0);
        } else if (AppConfig.pmCount > 0) {
            intent.putExtra("index", 1);
        } else if (AppConfig.systemCount > 0) {
            intent.putExtra("index", 2);
        }
        activity.startActivity(intent);
    }
}
