/*
 * Click handler on the user-info screen that opens the photo-picker dialog. It casts the
 * activity's stored context to Activity, so that context must really be an Activity or the cast
 * throws.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.view.View;

import com.ixsarel.kannb.photo.picker.PictureActivityUtil;

class AvatarPickListener implements View.OnClickListener {

    final UserInfoActivity activity;
    AvatarPickListener(UserInfoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        PictureActivityUtil.showPickDialog((Activity) activity.context);
    }
}
