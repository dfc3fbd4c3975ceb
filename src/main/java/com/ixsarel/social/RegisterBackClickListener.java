package com.ixsarel.social;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRegister();
    }
}
