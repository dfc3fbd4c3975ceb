/*
 * Re-checks whether publishing is allowed after every edit of the description text.
 */
package com.ixsarel.social;

import android.text.Editable;
import android.text.TextWatcher;

/** Publishing needs text and at least one photo. */
class PublishTextWatcher implements TextWatcher {
	final PublishActivity activity;

	PublishTextWatcher(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The list size must be above 1, so a list holding a single entry keeps the button
		// disabled even with text; the rule is evaluated only when the text changes.
		activity.publishButton.setEnabled(s.length() > 0 && activity.photoList.size() > 1);
	}
}
