/*
 * Parses a restaurant search reply. It adds each shop to the activity through addShop and advances
 * pageIndex after a non-empty page, or shows invalid_msg_no_more_data when nothing came back or
 * the status is non-zero. The activity's loading flag is always cleared at the end.
 */
package com.ixsarel.social;

import com.google.gson.Gson;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.entity.Restaurant;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopSearchCallback implements ApiCalls.ResponseCallback {

    final ShopSearchTask task;

    ShopSearchCallback(ShopSearchTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(int reqCode, Object data, String params) {
        if (reqCode == 200) {
            String jsonS = (String) data;
            try {
                JSONObject json = new JSONObject(jsonS);
                int status = json.getInt("status");

                if (status == 0) {
                    JSONArray array = json.getJSONObject("data").getJSONArray("list");
                    int arrayLength = array.length();

                    if (arrayLength > 0) {
                        for (int i = 0; i < arrayLength; ++i) {
                            // Each item is turned back into JSON text and parsed by Gson into a
                            // Restaurant.
                            final Restaurant shop = new Gson().fromJson(
                                    array.getJSONObject(i).toString(), Restaurant.class);
                            task.activity.addShop(shop);
                        }

                        // pageIndex 0 with ten shops becomes 1, and an empty page leaves it at 0.
                        ++task.activity.pageIndex;
                    } else {
                        AppUtils.showToast(task.activity.context,
                                R.string.invalid_msg_no_more_data);
                    }
                } else {
                    AppUtils.showToast(task.activity.context,
                            R.string.invalid_msg_no_more_data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs after every reply, including non-200 codes and JSON errors, which only log and show
        // no toast.
        task.activity.loading = false;
    }
}
