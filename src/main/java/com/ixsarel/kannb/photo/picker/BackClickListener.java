/*
 * Closes the folder-grid activity when its back button is tapped, by finishing it.
 */
package com.ixsarel.kannb.photo.picker;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final MultipleImageActivity activity;
	BackClickListener(MultipleImageActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
