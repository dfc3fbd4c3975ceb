/*
 * Handles the pick in the privacy dialog by storing the chosen index on PublishActivity, showing
 * that level's icon and label in the privacy row, and closing the dialog.
 */
package com.ixsarel.social;

import android.content.DialogInterface;

/** The privacy choice: 0 everyone, 1 friends, 2 only me. */
class PrivacyOptionClickListener implements DialogInterface.OnClickListener {
	private static final int[] ICONS = { R.drawable.everyone, R.drawable.friends, R.drawable.locked };
	private static final int[] TEXTS = { R.string.public_private1, R.string.public_private2, R.string.public_private3 };
	final PublishActivity activity;

	PrivacyOptionClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes both ICONS and TEXTS, so the two arrays must keep the same 0, 1, 2 order,
		// and an index above 2 throws ArrayIndexOutOfBoundsException.
		activity.privacyLevel = which;
		activity.privateIcon.setImageResource(ICONS[which]);
		activity.privateText.setText(TEXTS[which]);
		dialog.dismiss();
	}
}
