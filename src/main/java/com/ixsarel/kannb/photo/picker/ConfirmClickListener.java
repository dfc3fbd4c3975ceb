/*
 * Returns the adapter's selected paths to the caller under the "datalist" extra with RESULT_OK,
 * then closes the selection screen; only reachable when the OK button is visible.
 */
package com.ixsarel.kannb.photo.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
	final MultipleImageSelectActivity activity;
	ConfirmClickListener(MultipleImageSelectActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// 返回已选择的图片数据
		Intent data = new Intent();
		data.putStringArrayListExtra("datalist", activity.adapter.getSelected());//获取被选中的照片
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
