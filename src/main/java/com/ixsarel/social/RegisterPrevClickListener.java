/*
 * Goes back one step in registration. From step two it restores the sign-up form by undoing what
 * RegisterHandlerCallback showed; from step one it opens LoginActivity and closes this screen.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

class RegisterPrevClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterPrevClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The finish button's visibility is what marks step two.
        if (activity.finishButton.getVisibility() == View.VISIBLE) {
            activity.nextButton.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.register_wrapper).setVisibility(View.VISIBLE);
            activity.finishButton.setVisibility(View.GONE);
            activity.findViewById(R.id.head_wrapper).setVisibility(View.GONE);
        } else {
            activity.startActivity(new Intent(activity.getBaseContext(), LoginActivity.class));
            activity.finish();
        }
    }
}
