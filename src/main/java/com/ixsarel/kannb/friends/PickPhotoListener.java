/*
 * Sets MainActivity.avatarUpdating, then opens the picture picker dialog from the tab's context.
 */
package com.ixsarel.kannb.friends;

import android.app.Activity;
import android.view.View;

import com.ixsarel.social.MainActivity;
import com.ixsarel.kannb.photo.picker.PictureActivityUtil;

class PickPhotoListener implements View.OnClickListener {
    final DynamicTab owner;
    PickPhotoListener(DynamicTab owner)
    {
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        MainActivity.avatarUpdating = true;
        // The context is cast to Activity, so the tab must be built with an activity context.
        PictureActivityUtil.showPickDialog((Activity)owner.context);
    }
}
