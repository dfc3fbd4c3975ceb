/*
 * Shows the discover tab as a WebView that loads the home URL, opening links in a separate
 * activity, and also holds a cached, paged discover list backed by the database. Refreshes and
 * database reloads are posted to a Handler bound to the thread that created the view.
 * DiscoverLoadTask runs on a background thread, posts a DiscoverFetchRunnable through fetchPage,
 * and polls the volatile loading flag every 500 ms until DiscoverFetchCallback clears it. The
 * fields entities, firstLoad, loading, emptyView and adapter are shared with those runnables and
 * the callback.
 */
package com.ixsarel.kannb.friends;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.MainActivity;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ImageUrlHelper;
import com.ixsarel.kannb.data.database.entity.DiscoverEntity;
import com.ixsarel.kannb.service.NotifyService;
import com.ixsarel.kannb.ui.CircleImageView;
import com.ixsarel.kannb.ui.CustomWebChromeClient;
import com.ixsarel.kannb.ui.RoundAngleImageView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.MainThreadPoster;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面
 */
public class DiscoverView extends RelativeLayout {

	private static final String TAG = DiscoverView.class.getSimpleName();

	WebView webView;

	private DisplayImageOptions imageOptions;
	protected ImageLoader imageLoader;

	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener;
	PullToRefreshListView listView;
	DiscoverAdapter adapter;

	View emptyView;

	List<DiscoverEntity> entities = new ArrayList<DiscoverEntity>();

	Context context;

	/**
	 * Stays true until the first successful fetch or a status 4 reply; it selects the anchor-less
	 * fetch and keeps the empty view hidden.
	 */
	boolean firstLoad = true;
	/**
	 * Created on the constructing thread, so posted runnables, including fetches posted from the
	 * background task, run on that thread's looper.
	 */
	private Handler handler = new Handler();

	/**
	 * volatile because DiscoverLoadTask reads it on a background thread while other threads set
	 * and clear it.
	 */
	public volatile boolean loading = false;

	public DiscoverView(Context context, ImageLoader imageLoader, com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener) {
		super(context);
		this.context = context;
		this.imageLoader = imageLoader;
		this.displayListener = displayListener;

		View view = inflate(context, R.layout.tab_found_webview, null);
		view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(view);

		webView = (WebView) view.findViewById(R.id.found_web);
		// JavaScript is enabled, and DiscoverWebViewClient sends every link navigation to a
		// separate activity instead of loading it here.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new CustomWebChromeClient());
		webView.setWebViewClient(new DiscoverWebViewClient(this));

		loadHomeUrl();
	}
	/**
	 * Steps back in the WebView when possible; otherwise it sets the MainActivity back button to
	 * GONE, since canGoBack is false on that path. The context must be a MainActivity.
	 */
	public void goBack(){
		if(this.webView.canGoBack()){
			webView.goBack();
		}
		else{
            ((MainActivity)context).setBackButtonVisibility(this.webView.canGoBack() ? VISIBLE : GONE);
		}
	}

	public boolean canGoBack(){
		return this.webView.canGoBack();
	}

	public void clearHistory(){
		// Repeats goBack for as long as the WebView reports history left.
		while(this.webView.canGoBack()){
			webView.goBack();
		}
	}

	public void scrollToTopAndRefresh() {
		// Clears the discover notification before posting the refresh onto the handler thread.
		NotifyService.cancelNotification(R.string.discover);
		handler.post(new DiscoverRefreshRunnable(this));
	}

	public void reloadFromDatabase() {
		// 清除此Notification信息
		NotifyService.cancelNotification(R.string.discover);
		handler.post(new DiscoverLoadFromDbRunnable(this));
	}

	class DiscoverLoadTask extends AsyncTask<Void, Void, Void> {

		private boolean newerFirst = false;

		public DiscoverLoadTask(boolean newerFirst) {
			this.newerFirst = newerFirst;
		}

		@Override
		protected Void doInBackground(Void... params) {

			// On a first load, or when the list is empty, it fetches with time -1 and mode 0. A
			// newer-first refresh anchors on the first entity's time with mode 1, and a load-more
			// anchors on the last entity's time with mode 0. Example: entities timed 900 down to
			// 500 with newerFirst true give fetchPage(900, 10, 1).
			if (firstLoad) {
				fetchPage(-1, 10, 0);
			} else {
				if (newerFirst) {
					MainThreadPoster.postResetDiscoverCounter(context);

					if (entities.size() > 0) {
						DiscoverEntity firstVo = entities.get(0);
						fetchPage(firstVo.getTime(), 10, 1);
					} else {
						fetchPage(-1, 10, 0);
					}
				} else {
					if (entities.size() > 0) {
						DiscoverEntity lastVo = entities.get(entities.size() - 1);
						fetchPage(lastVo.getTime(), 10, 0);
					} else {
						fetchPage(-1, 10, 0);
					}
				}
			}

			try {
				// fetchPage only posts the request, so the task sleeps in 500 ms steps until
				// loading is false; onPostExecute then ends the pull-to-refresh animation.
				while (loading) {
					Thread.sleep(500);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			onLoadDone(result);
			super.onPostExecute(result);
		}

		protected void onLoadDone(Void result) {
			listView.onRefreshComplete();
		}
	}

	/**
	 * newerFirst is passed through as the mode (1 for newer-first, 0 otherwise); the request
	 * itself runs on the handler thread.
	 */
	public void fetchPage(int time, int size, int newerFirst) {
		handler.post(new DiscoverFetchRunnable(this, time, size, newerFirst));
	}

	class DiscoverAdapter extends BaseAdapter {
		// 供 DiscoverItemClickListener 访问外部视图
		final DiscoverView discoverView = DiscoverView.this;

		private LayoutInflater inflater;

		public DiscoverAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The size is set only for newly inflated rows; recycled rows keep the params set
			// here.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.found_item, null);

				View wrapper = convertView.findViewById(R.id.found_wrapper);
				LayoutParams params = (LayoutParams) wrapper.getLayoutParams();

				// Example: a 1080 px wide screen at density 3 gives padding 48, width 1080-96=984
				// and portrait height (int)(984/1.6)=615.
				int screenPadding = (int) (AppUtils.getDeviceDensity(context) * 16f);

				int columnWidth = AppUtils.getDeviceWidthPixels(context);
				int columnHeight = AppUtils.getDeviceHeightPixels(context);

				columnWidth = columnWidth - screenPadding * 2;
				columnHeight = columnHeight - screenPadding * 2;

				if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					params.height = (int) ((float) columnWidth / 1.6);
					params.width = columnWidth;
				} else {
					// In landscape, the device height minus padding serves as both the width and
					// the base of the height.
					params.height = (int) ((float) columnHeight / 1.6);
					params.width = columnHeight;
				}

			}

			TextView headerTitle = (TextView) convertView.findViewById(R.id.header_title);
			TextView title = (TextView) convertView.findViewById(R.id.found_title);
			CircleImageView header = (CircleImageView) convertView.findViewById(R.id.header_img);
			RoundAngleImageView img = (RoundAngleImageView) convertView.findViewById(R.id.bg_img);

			DiscoverEntity entity = entities.get(position);

			String type = entity.getType();
			String url = entity.getImage();
			String titleText = entity.getTitle();
			// type must be non-null. "WEB" rows hide the avatar and name; other types show them
			// and make the avatar clickable through DiscoverItemClickListener.
			if (type.equals("WEB")) {
				title.setText(titleText);
				headerTitle.setVisibility(View.GONE);
				header.setVisibility(View.GONE);
			} else {
				String name = entity.getName();
				String avatar = entity.getAvatar();
				title.setText(titleText);
				headerTitle.setVisibility(View.VISIBLE);
				header.setVisibility(View.VISIBLE);
				// The default head image is set first, so a recycled row does not keep the
				// previous entity's avatar when this one is empty or still loading.
				header.setImageResource(R.drawable.normalhead);

				header.setOnClickListener(new DiscoverItemClickListener(this, entity));
				if (avatar != null && avatar.length() != 0) {
					imageLoader.displayImage(avatar, header, imageOptions, displayListener);
				}
				headerTitle.setText(name);
			}

			// The loading placeholder is shown before the size-suffixed cover URL is requested.
			img.setImageResource(R.drawable.loading_l);
			imageLoader.displayImage(ImageUrlHelper.appendSizeSuffix(url, "/t2/", "580x378"), img, imageOptions, displayListener);

			convertView.setTag(entity);

			return convertView;
		}

	}

	public void loadHomeUrl() {
		// The version falls back to the R.string.version resource when the package lookup fails.
		String versionName = "";
		try{
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
			versionName =  packageInfo.versionName;
		}catch (PackageManager.NameNotFoundException e){
			versionName = getResources().getString(R.string.version);
		}
		String homeUrl="";
		// The token parameter is appended only when a token exists; with no token the URL is
		// HOME_URL?deviceType=android&version=<name>.
		if(TextUtils.isEmpty(AppConfig.getToken(context))){
			homeUrl =  AppConfig.HOME_URL+"?deviceType=android&version="+versionName;
		}else{
			homeUrl = AppConfig.HOME_URL+"?deviceType=android&version="+versionName+"&token="+AppConfig.getToken(context);
		}
		this.webView.loadUrl(homeUrl);

	}

}
