/*
 * Opens the full photo viewer when a thumbnail is clicked. It passes the activity's photo URLs and
 * titles as two lists, plus the index of the clicked photo.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

import com.ixsarel.kannb.photo.PhotoListViewActivity;

class ShareDetailsPhotoClickListener implements View.OnClickListener {

	final ShareDetailsActivity.SharePhotoAdapter adapter;

	ShareDetailsPhotoClickListener(
			ShareDetailsActivity.SharePhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		// The clicked view must carry a SharePhotoViewHolder as its tag, or this cast fails.
		ShareDetailsActivity.SharePhotoViewHolder viewHolder = (ShareDetailsActivity.SharePhotoViewHolder) v
				.getTag();

		Intent intent = new Intent(this.adapter.activity.context,
				PhotoListViewActivity.class);

		intent.putStringArrayListExtra("datalist",
				this.adapter.activity.photoUrls);
		intent.putStringArrayListExtra("desclist",
				this.adapter.activity.photoTitles);
		// The holder's position picks the starting photo. For example, position 2 opens the third
		// entry of photoUrls, with its matching entry in photoTitles.
		intent.putExtra("index", viewHolder.position);

		this.adapter.activity.context.startActivity(intent);

	}
}
