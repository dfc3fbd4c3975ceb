/*
 * Click handler that closes the owning DynamicOtherActivity by calling its finish().
 */
package com.ixsarel.social;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final DynamicOtherActivity activity;

	FinishClickListener(DynamicOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
