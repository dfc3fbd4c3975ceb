/*
 * Click handler for a back control in MainActivity that sends the press to the page now shown. An
 * AgiotageView page handles it with handleBack and a DiscoverView page with goBack.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.friends.AgiotageView;
import com.ixsarel.kannb.friends.DiscoverView;

class TabBackClickListener implements View.OnClickListener {
    final MainActivity activity;

    TabBackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Index 2 is cast to AgiotageView and index 0 to DiscoverView, and any other index, such
        // as 1, does nothing. The casts throw ClassCastException if pages holds a different type
        // at that index.
        if (activity.currentIndex == 2) {
            ((AgiotageView) activity.pages.get(activity.currentIndex)).handleBack();
        } else if (activity.currentIndex == 0) {
            ((DiscoverView) activity.pages.get(activity.currentIndex)).goBack();
        }
    }
}
