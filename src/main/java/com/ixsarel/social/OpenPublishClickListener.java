/*
 * Sends users without a stored token to the login screen. Otherwise it starts the publish screen
 * for a result with request code 1, which keeps its result apart from the scan screen's code 0.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class OpenPublishClickListener implements View.OnClickListener {

    final MainActivity activity;

    OpenPublishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(AppConfig.getToken(activity))) {
            activity.startActivity(new Intent(activity.context, LoginActivity.class));
        }
        else {
            Intent intent = new Intent(activity.context, PublishActivity.class);
            activity.startActivityForResult(intent, 1);
        }
    }
}
