/*
 * Opens the image-selection screen for the tapped folder, passing that folder's paths, the paths
 * already chosen and the selection type.
 */
package com.ixsarel.kannb.photo.picker;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

class ItemClickListener implements AdapterView.OnItemClickListener{
	final MultipleImageActivity activity;
	ItemClickListener(MultipleImageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		List<String> imagePaths = activity.folderImageMap.get(activity.folders.get(position).getName());
		// 打开文件夹浏览图片
		Intent intent = new Intent(activity, MultipleImageSelectActivity.class);
		intent.putStringArrayListExtra("datalist", activity.dataList);//已有数据
		intent.putStringArrayListExtra("data", (ArrayList<String>) imagePaths);//文件夹内数据
		intent.putExtra("type",activity.selectType);
		// The selection type is also the request code, so the result returns to onActivityResult,
		// which passes on only codes 0 to 2.
		activity.startActivityForResult(intent, activity.selectType);						
	}
}
