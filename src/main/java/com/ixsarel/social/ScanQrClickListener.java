/*
 * Starts CaptureActivity for a result with request code 1, so the scan comes back to this
 * activity's onActivityResult under that code.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

import com.ixsarel.kannb.qrcode.activity.CaptureActivity;

class ScanQrClickListener implements View.OnClickListener {

	final AddFriendMainActivity activity;

	ScanQrClickListener(AddFriendMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, CaptureActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
