/*
 * Back control of the shop search screen: it hides the keyboard for the focused view, then
 * finishes SearchShopActivity.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.util.AppUtils;

class ShopBackClickListener implements View.OnClickListener {

    final SearchShopActivity activity;

    ShopBackClickListener(SearchShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, while the window still has its focused view.
        AppUtils.hideKeyboard(activity.context, activity.getWindow().getCurrentFocus());
        activity.finish();
    }
}
