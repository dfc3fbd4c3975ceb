/*
 * Closes the change-address screen: any click on the bound view finishes the activity passed to
 * the constructor.
 */
package com.ixsarel.social;

import android.view.View;

class ChangeAddressBackClickListener implements View.OnClickListener {

	final ChangeAddressActivity activity;

	ChangeAddressBackClickListener(ChangeAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
