/*
 * Opens ShopScoreActivity for a tapped shop, passing the shop as Gson JSON under "data" and flag
 * 0, and waits for a result with request code 3.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;

class ShopItemClickListener implements AdapterView.OnItemClickListener {

    final SearchShopActivity activity;

    ShopItemClickListener(SearchShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The shop index comes from the row's view holder tag rather than the position argument,
        // so each row view must carry a SearchShopViewHolder with a current position.
        SearchShopActivity.SearchShopViewHolder viewHolder =
                (SearchShopActivity.SearchShopViewHolder) view.getTag();

        Intent intent = new Intent(activity.context, ShopScoreActivity.class);
        intent.putExtra("data", new Gson().toJson(activity.shops.get(viewHolder.position)));
        intent.putExtra("flag", 0);
        activity.startActivityForResult(intent, 3);
    }
}
