/*
 * Opens the card screen on click, then calls dismiss on the main activity's titleBar.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

class OpenMyCardClickListener implements View.OnClickListener {

    final MainActivity activity;

    OpenMyCardClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.startActivity(new Intent(activity.context, MyCardActivity.class));

        activity.titleBar.dismiss();
    }
}
