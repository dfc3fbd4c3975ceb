/*
 * Save-button click handler that hands the click straight to the activity's savePhoneNo.
 */
package com.ixsarel.social;

import android.view.View;

class ChangePhoneNoSaveListener implements View.OnClickListener {
	final ChangePhoneNOActivity activity;
	
	ChangePhoneNoSaveListener(ChangePhoneNOActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.savePhoneNo();
	}

}
