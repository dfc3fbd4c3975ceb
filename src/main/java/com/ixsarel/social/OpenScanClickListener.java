/*
 * Starts the capture screen from the qrcode package for a result under request code 0, then
 * dismisses the main activity's titleBar.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

import com.ixsarel.kannb.qrcode.activity.CaptureActivity;

class OpenScanClickListener implements View.OnClickListener {

    final MainActivity activity;

    OpenScanClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, CaptureActivity.class);
        activity.startActivityForResult(intent, 0);

        activity.titleBar.dismiss();
    }
}
