/*
 * Closes the search results screen by finishing SearchResultActivity when the close control is
 * tapped.
 */
package com.ixsarel.social;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    SearchCloseClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
