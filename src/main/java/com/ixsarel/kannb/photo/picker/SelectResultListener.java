/*
 * In single-pick mode, returns the tapped image as a "filePath" extra with RESULT_OK and closes
 * the selection screen; the folder screen then forwards that result to its caller.
 */
package com.ixsarel.kannb.photo.picker;

import android.app.Activity;
import android.content.Intent;

import com.ixsarel.kannb.photo.picker.adapter.ImageGridAdapter;

class SelectResultListener implements ImageGridAdapter.OnSelectListener{
	final MultipleImageSelectActivity activity;
	SelectResultListener(MultipleImageSelectActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemSelected(String filePath) {
		Intent data = new Intent();
		data.putExtra("filePath", filePath);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
