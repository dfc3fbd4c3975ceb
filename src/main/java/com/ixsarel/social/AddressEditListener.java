/*
 * Opens the address editor from the user-info screen. It passes the current address text as the
 * "address" extra, unless the field shows the fixed text that UserInfoRefreshTask writes for an
 * empty location.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

class AddressEditListener implements View.OnClickListener {

	final UserInfoActivity activity;

	AddressEditListener(UserInfoActivity varActivity) {
		this.activity = varActivity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, ChangeAddressActivity.class);
		if (!activity.addressText.getText().toString().equals("未填写")) {
			intent.putExtra("address", activity.addressText.getText().toString());
		}
		activity.context.startActivity(intent);
	}
}
