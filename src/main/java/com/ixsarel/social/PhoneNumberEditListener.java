/*
 * Opens the phone-number screen only while the phone field shows the fixed text that
 * UserInfoRefreshTask writes for an empty number. Once a number is set, taps do nothing.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

class PhoneNumberEditListener implements View.OnClickListener {

    final UserInfoActivity activity;
    PhoneNumberEditListener(UserInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        if(activity.phoneText.getText().toString().equals("未填写")){
        Intent intent = new Intent(activity.context, ChangePhoneNOActivity.class);
        activity.context.startActivity(intent);
        }
    }
}
