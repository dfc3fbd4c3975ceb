/*
 * Handles the photo-source dialog: it closes the dialog and, only when external storage is
 * mounted, starts the camera for row 0 or the album for row 1.
 */
package com.ixsarel.kannb.photo.picker;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;

class SourceChoiceListener implements DialogInterface.OnClickListener{
	private final Activity activity;
	SourceChoiceListener(Activity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			switch (which) {// 点击按钮
			case 0:// 拍照获取图片
				PictureActivityUtil.takePhoto(activity);
				break;
			case 1:// 从相册获取图片
				PictureActivityUtil.openAlbum(activity);
				break;
			default:
				break;
			}
		}
	}
}
