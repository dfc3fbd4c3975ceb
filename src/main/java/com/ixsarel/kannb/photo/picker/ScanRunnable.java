/*
 * Background scan that files each JPEG and PNG path from MediaStore under its parent folder's name
 * in folderImageMap, then tells loadHandler it is done.
 */
package com.ixsarel.kannb.photo.picker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ScanRunnable implements Runnable{
	final MultipleImageActivity activity;
	ScanRunnable(MultipleImageActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;//外部存储器的地址
		ContentResolver contentResolver = activity.getContentResolver();//内容URI访问
		// 只查询jpg和png
		Cursor cursor = contentResolver.query(imageUri, null,MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
						new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
		while (cursor.moveToNext()) {
			// 获取图片的路径
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));			
			// 获取该图片的父路径名
			File parentFile = new File(path).getParentFile();
			// Keyed by the folder's last path segment only, so same-named folders in different
			// places share one list and one grid cell.
			String parentName = parentFile.getName();
			// 根据父路径名将图片放入到folderImageMap中
			if (!activity.folderImageMap.containsKey(parentName)) {
				List<String> list = new ArrayList<String>();
				list.add(path);
				activity.folderImageMap.put(parentName, list);
			} else {
				activity.folderImageMap.get(parentName).add(path);
			}
		}
		// 通知Handler扫描图片完成
		cursor.close();
		// The map is read by the handler only after this message, so nothing else should read it
		// while the scan runs.
		activity.loadHandler.sendEmptyMessage(1);
	}
}
