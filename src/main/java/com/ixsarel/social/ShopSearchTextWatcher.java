/*
 * Restarts the shop search after every text edit. The new text becomes the activity's keyword; a
 * non-empty keyword posts a ShopSearchRunnable to the handler, while an empty one only clears the
 * results and resets pageIndex to 0.
 */
package com.ixsarel.social;

import android.text.Editable;
import android.text.TextWatcher;

class ShopSearchTextWatcher implements TextWatcher {

    final SearchShopActivity activity;

    ShopSearchTextWatcher(SearchShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.keyword = s.toString();

        if (activity.keyword != null && activity.keyword.length() > 0) {
            activity.handler.post(new ShopSearchRunnable(this));
        } else {
            activity.shops.clear();
            activity.adapter.notifyDataSetChanged();
            activity.pageIndex = 0;
        }
    }
}
