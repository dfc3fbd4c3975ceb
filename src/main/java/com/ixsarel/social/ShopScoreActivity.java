/*
 * Reads the restaurant from the Gson JSON in extra data, together with flag. It restores any
 * earlier stars, price and people count, and keeps starCount, totalPrice and peopleCount current
 * as the user edits. Picking another shop runs through SearchShopActivity and comes back on
 * request code 3, which this screen passes on to its own caller.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixsarel.kannb.data.entity.Restaurant;
import com.umeng.analytics.MobclickAgent;

/**
 * Scores the picked restaurant (1 to 5 stars, total price and people); save returns it with its
 * score in extra "data".
 */
public class ShopScoreActivity extends Activity {
	Restaurant restaurant;
	/**
	 * A flag of 1 lets the shop row open a new search; any other value makes that row simply close
	 * the screen.
	 */
	int flag;
	int starCount;
	int totalPrice;
	int peopleCount;
	CheckBox star1, star2, star3, star4, star5;
	private TextView ratingTitle;

	private static final int[] STAR_TITLES = {R.string.shop_star_1, R.string.shop_star_2, R.string.shop_star_3,
			R.string.shop_star_4, R.string.shop_star_5};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_score_main);
		restaurant = new Gson().fromJson(getIntent().getStringExtra("data"), Restaurant.class);
		flag = getIntent().getIntExtra("flag", 0);
		((TextView) findViewById(R.id.title)).setText(restaurant.getName());
		findViewById(R.id.shop_details).setOnClickListener(new ShopScoreChangeShopClickListener(this));
		findViewById(R.id.btn_back).setOnClickListener(new ShopScoreCloseClickListener(this));
		findViewById(R.id.btn_finish).setOnClickListener(new ShopScoreSaveClickListener(this));
		star1 = (CheckBox) findViewById(R.id.star_1);
		star2 = (CheckBox) findViewById(R.id.star_2);
		star3 = (CheckBox) findViewById(R.id.star_3);
		star4 = (CheckBox) findViewById(R.id.star_4);
		star5 = (CheckBox) findViewById(R.id.star_5);
		star1.setOnClickListener(new ShopScoreOption1ClickListener(this));
		star2.setOnClickListener(new ShopScoreOption2ClickListener(this));
		star3.setOnClickListener(new ShopScoreOption3ClickListener(this));
		star4.setOnClickListener(new ShopScoreOption4ClickListener(this));
		star5.setOnClickListener(new ShopScoreOption5ClickListener(this));
		ratingTitle = (TextView) findViewById(R.id.rating_title);
		((EditText) findViewById(R.id.price)).addTextChangedListener(new NumberWatcher(true));
		((EditText) findViewById(R.id.people_count)).addTextChangedListener(new NumberWatcher(false));
		// A stored score of 0 leaves every star off and the rating title empty.
		setStars(restaurant.getScoreCount(), true);
		// the price and people it handed back before, if any (the watchers take them in)
		if (restaurant.getTotalPrice() > 0) ((EditText) findViewById(R.id.price)).setText(String.valueOf(restaurant.getTotalPrice()));
		if (restaurant.getPeopleCount() > 0) ((EditText) findViewById(R.id.people_count)).setText(String.valueOf(restaurant.getPeopleCount()));
	}

	/** Tapping star n lights 1..n; tapping the highest lit star again turns it off. */
	void setStars(int star, boolean checked) {
		// Example: star 3 checked gives starCount 3, boxes 1 to 3 on and title shop_star_3, while
		// star 3 unchecked gives 2. starCount must stay within 0 to 5 for STAR_TITLES.
		starCount = checked ? star : star - 1;
		CheckBox[] stars = {star1, star2, star3, star4, star5};
		for (int i = 0; i < stars.length; i++) {
			// Every box is rebuilt from starCount, so the boxes always match the stored count.
			stars[i].setChecked(i < starCount);
		}
		if (starCount > 0) {
			ratingTitle.setText(STAR_TITLES[starCount - 1]);
		} else {
			ratingTitle.setText("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reached when flag 1 opened SearchShopActivity, which starts a new ShopScoreActivity and
		// forwards its saved result on code 3. This screen forwards that result again, so its
		// caller gets the new shop and its score.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	private class NumberWatcher implements TextWatcher {
		private final boolean price;

		NumberWatcher(boolean price) {
			this.price = price;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int value;
			try {
				// Surrounding spaces are trimmed first; empty text, non-numeric text such as
				// "12a", or a number beyond int range all store 0.
				value = Integer.parseInt(s.toString().trim());
			} catch (NumberFormatException e) {
				value = 0;
			}
			// price decides which of the two totals this watcher writes.
			if (price) {
				totalPrice = value;
			} else {
				peopleCount = value;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
