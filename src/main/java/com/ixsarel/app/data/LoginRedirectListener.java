/*
 * Dialog button handler for the login-required prompt. It blanks the stored password and token
 * preferences, then starts LoginActivity, so the next sign-in begins without the old credentials.
 */
package com.ixsarel.app.data;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixsarel.social.LoginActivity;
import com.ixsarel.kannb.util.AppUtils;

class LoginRedirectListener implements DialogInterface.OnClickListener {

	private final Context context;

	LoginRedirectListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils.putStringPref(context, "com.ixsarel.kannb.password", "");
		AppUtils.putStringPref(context, "com.ixsarel.kannb.token", "");

		Intent i = new Intent(context, LoginActivity.class);
		context.startActivity(i);
	}
}
