/*
 * Runs on the main thread after the scan: message 1 closes the progress dialog, turns
 * folderImageMap into folder entries stored in activity.folders, and shows them in the grid.
 */
package com.ixsarel.kannb.photo.picker;

import android.os.Handler;
import android.os.Message;

import com.ixsarel.kannb.photo.picker.adapter.GroupAdapter;

class LoadHandler extends Handler{
	final MultipleImageActivity activity;
	LoadHandler(MultipleImageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// 关闭进度条
			activity.loadingDialog.dismiss();

			activity.folderAdapter = new GroupAdapter(activity, activity.folders = activity.buildFolders(activity.folderImageMap), activity.gridView);
			activity.gridView.setAdapter(activity.folderAdapter);
			break;
		}
	}
}
