/*
 * Switches RegisterActivity from the sign-up form to step two when message 0 arrives on its
 * handler.
 */
package com.ixsarel.social;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RegisterHandlerCallback implements Handler.Callback {

    final RegisterActivity activity;

    RegisterHandlerCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            // Logged in after registering: show step 2 (avatar and nickname)
            activity.nextButton.setVisibility(View.GONE);
            activity.findViewById(R.id.register_wrapper).setVisibility(View.GONE);
            activity.finishButton.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.head_wrapper).setVisibility(View.VISIBLE);
        }
        // Returns true for every message, including what values other than 0, so none of them
        // reaches the Handler's own handleMessage.
        return true;
    }
}
