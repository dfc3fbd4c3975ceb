/*
 * Shows a user's profile as a pull-to-refresh list. Row 0 is a header built from userInfo and the
 * intent extras, and that user's shares follow it. Loading goes through the UI handler:
 * LoadUserInfoTask is posted first, while refreshData and loadPage post further runnables.
 * DynamicLoadTask chooses the page cursor from the list, then waits on loadingInProgress. The
 * placeholder DynamicEntity at index 0 must stay first, because paging reads share ids from index
 * 1 and from the last index. A sharegetlist broadcast reloads the list. The avatar goes through
 * take-photo or album, then crop, then upload.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.app.data.ImageUrlHelper;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;
import com.ixsarel.kannb.data.entity.UserInfo;
import com.ixsarel.kannb.data.params.FileUploadParams;
import com.ixsarel.kannb.photo.picker.PictureActivityUtil;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;
import com.ixsarel.kannb.util.TimeFormatter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A user's page: their info as list row 0 (placeholder entity), then their shares.
 */
public class DynamicOtherActivity extends Activity {

	Context context = this;
	Handler handler = new Handler();
	int userId;
	/**
	 * Taken from the intent extra; bindHeader treats only the value 1 as following.
	 */
	int followed;
	String userName;
	UserInfo userInfo;
	/**
	 * While true, DynamicLoadTask always asks for the first page, whatever the list holds.
	 */
	boolean firstLoad = true;
	/**
	 * Set by the refresh listener before a load. DynamicLoadTask checks it every 100 ms and ends
	 * the pull animation only after it turns false.
	 */
	boolean loadingInProgress;
	/**
	 * Index 0 holds an empty placeholder for the header row, so real shares start at index 1.
	 */
	List<DynamicEntity> dynamics = new ArrayList<DynamicEntity>();
	View emptyView;
	DynamicAdapter adapter;
	ImageView headerImage;
	PullToRefreshListView listView;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	ImageLoadingListener imageListener = new SimpleImageLoadingListener();
	/**
	 * Inflated once and returned for position 0 on every getView call.
	 */
	private View headerView;
	private final BroadcastReceiver listReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			refreshData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_main);
		userId = getIntent().getIntExtra("id", 0);
		followed = getIntent().getIntExtra("followed", 0);
		userName = getIntent().getStringExtra("name");
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();

		findViewById(R.id.btn_back).setOnClickListener(new FinishClickListener(this));
		((TextView) findViewById(R.id.title)).setText(userName);
		emptyView = findViewById(R.id.no_content);

		headerView = LayoutInflater.from(this).inflate(R.layout.dynamic_item_header, null);
		ItemTag headerTag = new ItemTag();
		// State -1 marks the header, so getView never reuses it as a convertView for a share row.
		headerTag.state = -1;
		headerView.setTag(headerTag);
		headerImage = (ImageView) headerView.findViewById(R.id.header_img);
		// Tapping the avatar starts the picture flow that ends in onActivityResult.
		headerImage.setOnClickListener(new PickPhotoClickListener(this));
		headerView.findViewById(R.id.header_private_msg).setOnClickListener(new ChatClickListener(this));
		headerView.findViewById(R.id.header_attention_btn).setOnClickListener(new FollowToggleClickListener(this));

		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView.setOnRefreshListener(new DynamicRefreshListener(this));
		// BOTH enables pull-down refresh and pull-up loading of more items.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		SwipeListView lv = listView.getRefreshableView();
		lv.setRightViewWidth(0);
		lv.addFooterView(LayoutInflater.from(this).inflate(R.layout.divider_item, null));
		// Placeholder for position 0, which getView renders as the header.
		dynamics.add(new DynamicEntity());
		adapter = new DynamicAdapter();
		lv.setAdapter(adapter);

		// Unregistered in onDestroy. Any sharegetlist broadcast that arrives in between reloads
		// the list.
		registerReceiver(listReceiver, new IntentFilter("com.ixsarel.kannb.sharegetlist"));
		// LoadUserInfoCallback's refreshData shows the cache and starts the first page
		handler.post(new LoadUserInfoTask(this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(listReceiver);
		DialogHelper.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; cancelled picks and crops are ignored.
		if (resultCode == RESULT_OK) {
			// Camera and album results both go to cropping first, and only the cropped result is
			// uploaded.
			if (requestCode == PictureActivityUtil.REQUEST_TAKE_PHOTO || requestCode == PictureActivityUtil.REQUEST_ALBUM) {
				PictureActivityUtil.cropWithSize(this, data);
			} else if (requestCode == PictureActivityUtil.REQUEST_CROP) {
				String path = PictureActivityUtil.getImageFilePath(this, data);
				// The dialog is also dismissed in onDestroy if it is still showing.
				DialogHelper.showLoadingRes(this, R.string.update_ing);
				// Uploads the cropped file with the saved token, and AvatarUploadCallback handles
				// the server's reply.
				ApiCalls.userUpload(context, new FileUploadParams(AppConfig.getToken(context),
						new File(path), null, null), new AvatarUploadCallback(this));
			}
		}
	}

	/**
	 * Posts the load rather than running it, so it runs on the handler's thread after the current
	 * message.
	 */
	void refreshData() {
		handler.post(new LoadDynamicsTask(this));
	}

	void refreshUserInfo() {
		handler.post(new NotifyAdapterTask(this));
	}

	/**
	 * DynamicLoadTask passes these values: -1 with anew 0 for the first page, the newest share id
	 * with anew 1 on pull-down, and the last listed id with anew 0 on pull-up.
	 */
	void loadPage(int from, int size, int anew) {
		handler.post(new LoadShareListRunnable(this, from, size, anew));
	}

	private void bindHeader() {
		TextView title = (TextView) headerView.findViewById(R.id.header_title);
		// Uses the fetched name when there is one, and falls back to the intent's name until
		// userInfo arrives.
		title.setText(userInfo != null && userInfo.name != null ? userInfo.name : userName);
		String avatar = userInfo != null ? userInfo.avatar : null;
		if (avatar != null && avatar.length() > 0) {
			imageLoader.displayImage(avatar, headerImage, displayOptions, imageListener);
		} else {
			// Shows the default head when there is no avatar URL, so an earlier image does not
			// stay on the single header view.
			headerImage.setImageResource(R.drawable.normalhead);
		}
		if (userInfo != null && userInfo.background != null && userInfo.background.length() > 0) {
			imageLoader.displayImage(userInfo.background, (ImageView) headerView.findViewById(R.id.header_bg),
					displayOptions, imageListener);
		}
		// The message and follow controls are shown only on other users' pages.
		headerView.findViewById(R.id.header_other_wrapper)
				.setVisibility(userId != AppConfig.userId ? View.VISIBLE : View.GONE);
		TextView text = (TextView) headerView.findViewById(R.id.header_attention_text);
		ImageView img = (ImageView) headerView.findViewById(R.id.header_attention_img);
		// Shows one of three states. Mutual follow needs followed to be 1 and userInfo.followme to
		// be 1. Followed alone means only the viewer follows. Anything else shows the add prompt.
		if (followed == 1 && userInfo != null && userInfo.followme == 1) {
			text.setText(R.string.attentioned_together);
			img.setImageResource(R.drawable.friends);
		} else if (followed == 1) {
			text.setText(R.string.attentioned);
			img.setImageResource(R.drawable.tick);
		} else {
			text.setText(R.string.attention_add);
			img.setImageResource(R.drawable.add);
		}
	}

	class DynamicAdapter extends BaseAdapter {
		final DynamicOtherActivity activity = DynamicOtherActivity.this;
		private final LayoutInflater inflater = LayoutInflater.from(context);

		public int getCount() {
			return dynamics.size();
		}

		public Object getItem(int position) {
			return dynamics.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Row 0 is always the header view, whatever convertView was offered.
			if (position == 0) {
				bindHeader();
				return headerView;
			}
			DynamicEntity entity = dynamics.get(position);
			// Inflates a fresh row when no view is offered, or when the offered view is the header
			// tagged -1.
			if (convertView == null || ((ItemTag) convertView.getTag()).state == -1) {
				convertView = inflater.inflate(R.layout.dynamic_item, null);
				convertView.setTag(new ItemTag());
			}
			ItemTag tag = (ItemTag) convertView.getTag();
			tag.entity = entity;
			// Listeners are attached again on every bind, so a reused row never keeps the handlers
			// of its previous entity.
			convertView.setOnClickListener(new ShareDetailsTagClickListener(this));

			View delete = convertView.findViewById(R.id.delete_btn);
			// Delete is offered only on the viewer's own shares.
			if (entity.getUid() == AppConfig.userId) {
				delete.setVisibility(View.VISIBLE);
				delete.setOnClickListener(new DeleteClickListener(this, entity));
			} else {
				delete.setVisibility(View.GONE);
			}
			convertView.findViewById(R.id.btn_comment_wrapper).setOnClickListener(new CommentClickListener(this, entity));
			View likeTab = convertView.findViewById(R.id.btn_like_wrapper);
			likeTab.setTag(entity);
			likeTab.setOnClickListener(new LikeClickListener(this));
			((ImageView) convertView.findViewById(R.id.btn_like)).setImageResource(
					"1".equals(entity.getLiked()) || "true".equals(entity.getLiked()) ? R.drawable.heartred : R.drawable.heartgrey);

			LinearLayout scroll = (LinearLayout) convertView.findViewById(R.id.scrollview);
			LinearLayout imgs = (LinearLayout) convertView.findViewById(R.id.photos_layout);
			// Cleared on every bind, because a reused row would otherwise keep its old thumbnails.
			imgs.removeAllViewsInLayout();
			if (entity.getImagesstr() == null || entity.getImagesstr().length() <= 0) {
				scroll.setVisibility(View.GONE);
			} else {
				scroll.setVisibility(View.VISIBLE);
				// imagesstr is read as a JSON object, and only its values, the image URLs, are
				// used, in the map's iteration order.
				Map images = new Gson().fromJson(entity.getImagesstr(), Map.class);
				int i = 0;
				for (String url : (Collection<String>) images.values()) {
					// Limits the row to three thumbnails. i reads 0, 1 and 2 for the first three
					// URLs, and the fourth pass sees 3 and breaks.
					if (i++ == 3) {
						break;
					}
					ImageView img = (ImageView) inflater.inflate(R.layout.dynamic_img_item, imgs, false);
					img.setOnClickListener(new ShareDetailsClickListener(this, entity));
					imgs.addView(img);
					// Asks ImageUrlHelper for the 100x100 variant of the URL, using the /t2/
					// marker.
					imageLoader.displayImage(ImageUrlHelper.appendSizeSuffix(url, "/t2/", "100x100"), img,
							displayOptions, imageListener);
				}
			}
			((TextView) convertView.findViewById(R.id.header_title)).setText(entity.getName());
			((TextView) convertView.findViewById(R.id.desc_title)).setText(entity.getTitle());
			((TextView) convertView.findViewById(R.id.dynamic_time))
					.setText(TimeFormatter.formatTimeAgo(entity.getCreatetime() * 1000L));
			ImageView avatar = (ImageView) convertView.findViewById(R.id.header_img);
			// Resets to the default head before loading, so a reused row does not show the
			// previous avatar while loading or when the entity has none.
			avatar.setImageResource(R.drawable.normalhead);
			if (entity.getAvatar() != null && entity.getAvatar().length() > 0) {
				imageLoader.displayImage(entity.getAvatar(), avatar, displayOptions, imageListener);
			}
			return convertView;
		}
	}

	/**
	 * Row tag. State -1 marks the header, and the default 0 marks a share row.
	 */
	static class ItemTag {
		DynamicEntity entity;
		int state;
	}

	class DynamicLoadTask extends AsyncTask<Void, Void, Void> {
		private final boolean refresh;

		DynamicLoadTask(boolean refresh) {
			this.refresh = refresh;
		}

		protected Void doInBackground(Void... params) {
			// On the first load, or when the list holds only the placeholder, the first page is
			// requested with cursor -1.
			if (firstLoad || dynamics.size() <= 1) {
				loadPage(-1, 10, 0);
			} else if (refresh) {
				// Pull-down asks for shares newer than the one at index 1, the first real share.
				loadPage(dynamics.get(1).getId(), 10, 1);
			} else {
				// Pull-up asks for shares after the last listed one.
				loadPage(dynamics.get(dynamics.size() - 1).getId(), 10, 0);
			}
			try {
				// Holds the background thread until loadingInProgress is cleared, so the refresh
				// indicator stays up until the load ends.
				while (loadingInProgress) {
					Thread.sleep(100);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void v) {
			// Runs on the UI thread and ends the pull animation for either direction.
			listView.onRefreshComplete();
		}
	}
}
