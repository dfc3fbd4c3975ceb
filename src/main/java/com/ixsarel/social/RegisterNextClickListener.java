package com.ixsarel.social;

import android.view.View;

class RegisterNextClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterNextClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateNickname();
    }
}
