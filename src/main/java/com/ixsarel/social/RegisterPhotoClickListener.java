/*
 * Opens the picture picker dialog for the registration photo.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.photo.picker.PictureActivityUtil;

class RegisterPhotoClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterPhotoClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The crop size is set on the utility before the dialog is shown, so this pick uses 100 by
        // 100.
        PictureActivityUtil.setCropSize(100, 100);
        PictureActivityUtil.showPickDialog(activity);
    }
}
