/*
 * Copies every edit of a photo's description field into PublishActivity's photoDescriptionMap.
 * DraftChoiceClickListener later reads that map when it saves a draft.
 */
package com.ixsarel.social;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps each photo's description under its path. */
class DescriptionTextWatcher implements TextWatcher {
	final PublishActivity.PhotoAdapter adapter;
	private final PublishActivity.PhotoViewHolder holder;

	DescriptionTextWatcher(PublishActivity.PhotoAdapter adapter, PublishActivity.PhotoViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads holder.path at the moment of the edit, and the whole current text replaces any
		// earlier value stored for that path.
		adapter.activity.photoDescriptionMap.put(holder.path, s.toString());
	}
}
