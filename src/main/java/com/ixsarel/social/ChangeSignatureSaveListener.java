/*
 * Save-button click handler that hands the click straight to the activity's saveSignature.
 */
package com.ixsarel.social;

import android.view.View;

class ChangeSignatureSaveListener implements View.OnClickListener {
	final ChangeSignatureActivity activity;
	
	ChangeSignatureSaveListener(ChangeSignatureActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.saveSignature();
	}

}
