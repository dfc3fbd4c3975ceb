/*
 * Click handler that finishes the card activity it holds, so a click closes that screen.
 */
package com.ixsarel.social;

import android.view.View;

class CloseMyCardListener implements View.OnClickListener {

    final MyCardActivity activity;

    CloseMyCardListener(MyCardActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
