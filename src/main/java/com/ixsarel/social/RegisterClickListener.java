/*
 * Swaps the login screen for registration: it starts RegisterActivity, then finishes LoginActivity
 * so going back from registration does not return to login.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent registerIntent = new Intent(activity.getBaseContext(), RegisterActivity.class);
        activity.startActivity(registerIntent);
        activity.finish();
    }
}
