/*
 * Keeps a paged list of matching restaurants. Each ShopLoadTask posts a ShopSearchTask for the
 * current keyword and pageIndex, and the results come back one at a time through addShop. The
 * shops list is changed only through handler posts. onPostExecute redraws the adapter once the
 * task stops waiting. A score saved further along returns through onActivityResult directly to
 * whoever opened this screen.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsarel.kannb.data.entity.Restaurant;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches restaurants as the user types; a picked one goes on to ShopScoreActivity (request 3),
 * whose result is handed back to the caller.
 */
public class SearchShopActivity extends Activity {
	Context context = this;
	Handler handler = new Handler();
	/**
	 * keyword and pageIndex are read when a load task runs, so they must be set before it starts.
	 */
	String keyword;
	/**
	 * Backs ShopAdapter and is changed only on the handler's thread, the same thread that draws
	 * the list.
	 */
	final List<Restaurant> shops = new ArrayList<Restaurant>();
	ShopAdapter adapter;
	int pageIndex = 0;
	/**
	 * volatile because ShopLoadTask polls it from its background thread.
	 */
	volatile boolean loading = false;
	private PullToRefreshListView refreshList;
	/** The newest load; an older one stops waiting once a newer one exists. */
	private volatile ShopLoadTask latestLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_search_main);
		findViewById(R.id.btn_back).setOnClickListener(new ShopBackClickListener(this));
		((EditText) findViewById(R.id.search_input)).addTextChangedListener(new ShopSearchTextWatcher(this));
		refreshList = (PullToRefreshListView) findViewById(R.id.shop_list);
		// Only a pull at the end of the list triggers the refresh listener.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshList.setOnRefreshListener(new ShopRefreshListener(this));
		SwipeListView listView = refreshList.getRefreshableView();
		listView.setRightViewWidth(0);
		adapter = new ShopAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShopItemClickListener(this));
	}

	/** Called on the sync thread with each result; the list is changed on the UI thread only. */
	void addShop(final Restaurant shop) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				shops.add(shop);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a saved score (request 3 with RESULT_OK) ends the search, and its data intent is
		// passed through unchanged; a cancelled score screen leaves the search open for another
		// pick.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	class ShopLoadTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Each new task takes over latestLoad, which ends the wait loop of any older task still
		 * running.
		 */
		ShopLoadTask() {
			latestLoad = this;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The search itself runs on the handler's thread with a page size of 10; this
			// background thread only waits for it.
			handler.post(new ShopSearchTask(SearchShopActivity.this, keyword, pageIndex, 10));
			try {
				// Polls every 50 ms until loading is false or a newer task exists; if loading is
				// already false at the first check, the task returns at once.
				while (loading && latestLoad == this) {
					Thread.sleep(50);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread once the wait ends; this is where the list is redrawn and the
			// pull indicator is reset.
			adapter.notifyDataSetChanged();
			refreshList.onRefreshComplete();
		}
	}

	static class SearchShopViewHolder {
		int position;
		TextView name;
		TextView address;
	}

	class ShopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return shops.size();
		}

		@Override
		public Object getItem(int position) {
			return shops.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions in shops.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SearchShopViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.shop_search_item, null);
				holder = new SearchShopViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.shop_title);
				holder.address = (TextView) convertView.findViewById(R.id.shop_sub_title);
				convertView.setTag(holder);
			} else {
				holder = (SearchShopViewHolder) convertView.getTag();
			}
			Restaurant shop = shops.get(position);
			// The holder outlives any one row, so each bind records which position the recycled
			// view now shows.
			holder.position = position;
			holder.name.setText(shop.getName());
			holder.address.setText(shop.getAddress());
			return convertView;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session calls; each onResume must stay paired with the onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// DialogHelper.dismiss is static and needs no dialog reference; it runs before
		// super.onDestroy.
		DialogHelper.dismiss();
		super.onDestroy();
	}
}
