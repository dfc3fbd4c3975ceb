/*
 * Saves the rating form: it hides the keyboard, copies people count, stars and total price into
 * the restaurant, returns the restaurant as JSON, and finishes.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.ixsarel.kannb.util.AppUtils;

/**
 * 保存店铺评价界面监听器
 * 
 * @ClassName: ShopScoreSaveClickListener.java
 */
class ShopScoreSaveClickListener implements View.OnClickListener {
	final ShopScoreActivity activity;

	ShopScoreSaveClickListener(ShopScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 隐藏输入键盘
		AppUtils.hideKeyboard(this.activity, this.activity.getWindow().getCurrentFocus());

		Intent intent = new Intent();
		// These values are written onto the activity's restaurant object before it is serialised.
		this.activity.restaurant.setPeopleCount(this.activity.peopleCount);
		this.activity.restaurant.setScoreCount(this.activity.starCount);
		this.activity.restaurant.setTotalPrice(this.activity.totalPrice);
		// The per-person price is only set when peopleCount is not 0. For example, total 300 with
		// 3 people gives 100; with 0 people the price stays as it was.
		if (this.activity.peopleCount != 0) {
			this.activity.restaurant.setPrice(this.activity.totalPrice
					/ this.activity.peopleCount);
		}
		intent.putExtra("data",new Gson().toJson(this.activity.restaurant));
		// The result is set before finish so the caller gets RESULT_OK and the "data" JSON.
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
