/*
 * A tap opens the system contact picker for AddFriendMainActivity.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class ContactClickListener implements View.OnClickListener {

	final AddFriendMainActivity activity;

	ContactClickListener(AddFriendMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Request code 0 marks this pick when the chosen contact comes back to the activity's
		// onActivityResult.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
	}
}
