/*
 * Handles the back button on the edit screen by returning the current, possibly shortened, photo
 * list as "datalist" with RESULT_OK and then closing the activity.
 */
package com.ixsarel.kannb.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PhotoListEditActivity activity;

    BackClickListener(final PhotoListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent data = new Intent();
        data.putStringArrayListExtra("datalist", activity.photoList);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
