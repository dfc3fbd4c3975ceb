/*
 * Click handler that forwards the tap to the address editor's submit method and holds no state of
 * its own.
 */
package com.ixsarel.social;

import android.view.View;

class ChangeAddressSubmitListener implements View.OnClickListener {

	final ChangeAddressActivity activity;

	ChangeAddressSubmitListener(ChangeAddressActivity varOwner) {
		this.activity = varOwner;
	}
	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
