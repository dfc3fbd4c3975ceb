/*
 * Opens PhotoListEditActivity on the tapped photo, passing PublishActivity's photo paths and their
 * descriptions as two lists.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

import com.ixsarel.kannb.photo.PhotoListEditActivity;

/** A photo: opens the photo list editor at that photo (request 1). */
class PhotoEditClickListener implements View.OnClickListener {
	final PublishActivity.PhotoAdapter adapter;
	private final PublishActivity.PhotoViewHolder holder;

	PhotoEditClickListener(PublishActivity.PhotoAdapter adapter, PublishActivity.PhotoViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		PublishActivity activity = adapter.activity;
		Intent intent = new Intent(activity, PhotoListEditActivity.class);
		intent.putStringArrayListExtra("datalist", PublishActivity.cleanNonePhotoData(activity.photoList));
		intent.putStringArrayListExtra("desclist", activity.getDescriptionData(activity.photoList));
		// The holder's position tells the editor which photo to show first.
		intent.putExtra("index", holder.position);
		// Request code 1 marks the editor's result when it returns to PublishActivity.
		activity.startActivityForResult(intent, 1);
	}
}
