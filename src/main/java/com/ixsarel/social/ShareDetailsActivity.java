/*
 * Shows one share. onCreate reads the extras, inflates the header and footer, wires every button
 * to its listener and posts ShareLoadRunnable. Loading then calls loadDetails or refreshView from
 * a sync thread, and each one posts its UI task and then a dialog dismiss to the same handler.
 * SharePhotoAdapter draws the photos from the parallel lists photoUrls and photoTitles.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsarel.kannb.data.entity.Restaurant;
import com.ixsarel.kannb.data.entity.ShareData;
import com.ixsarel.kannb.ui.DialogHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

/**
 * One share: header, photos with their descriptions (or the WEBVIEW page), shop footer, and the
 * bottom bar for comment, like, favourite and share. Extras: id, dbid (cached row), flag (1 from a
 * feed row).
 */
public class ShareDetailsActivity extends Activity {
	Context context = this;
	Handler handler = new Handler();

	int shareId;
	int dbId;
	int flag;
	ShareData shareData;
	Restaurant restaurant;

	View headerView;
	View footerView;
	WebView photoWebView;
	ListView photoList;
	TextView contentText;
	TextView headerTitle;
	TextView timeTitle;
	TextView shopTitle;
	TextView shopSubTitle;
	TextView likedCount;
	TextView commentCount;
	ImageView headerImage;
	View shopArrow;
	View bottomLikeButton;
	View bottomFavoriteButton;

	/**
	 * The two lists run in parallel: entry i of photoTitles is the description of photo i, so
	 * photoTitles needs at least as many entries as photoUrls, or getView throws.
	 */
	ArrayList<String> photoUrls = new ArrayList<String>();
	ArrayList<String> photoTitles = new ArrayList<String>();

	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	ImageLoadingListener imageLoadListener = new SimpleImageLoadingListener();
	final UMSocialService shareController = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share",
			com.umeng.socialize.bean.RequestType.SOCIAL);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_main);

		// Missing extras fall back to id 0, dbid -1 and flag 0.
		shareId = getIntent().getIntExtra("id", 0);
		dbId = getIntent().getIntExtra("dbid", -1);
		flag = getIntent().getIntExtra("flag", 0);
		// While a photo loads it shows loading_s; images are cached in memory and on disk, and
		// their EXIF orientation is applied.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_s)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

		LayoutInflater inflater = LayoutInflater.from(this);
		// Header and footer are inflated with no parent, so this call does not attach them to any
		// layout.
		headerView = inflater.inflate(R.layout.share_header, null);
		footerView = inflater.inflate(R.layout.share_footer, null);
		photoWebView = (WebView) findViewById(R.id.photo_webview);
		photoList = (ListView) findViewById(R.id.photo_list);
		contentText = (TextView) headerView.findViewById(R.id.content);
		headerTitle = (TextView) headerView.findViewById(R.id.header_title);
		timeTitle = (TextView) headerView.findViewById(R.id.time_title);
		likedCount = (TextView) headerView.findViewById(R.id.liked_count);
		commentCount = (TextView) headerView.findViewById(R.id.comment_count);
		headerImage = (ImageView) headerView.findViewById(R.id.header_img);
		shopTitle = (TextView) footerView.findViewById(R.id.shop_title);
		shopSubTitle = (TextView) footerView.findViewById(R.id.shop_sub_title);
		shopArrow = footerView.findViewById(R.id.shop_arrow);
		bottomLikeButton = findViewById(R.id.bottom_btn_like);
		bottomFavoriteButton = findViewById(R.id.bottom_btn_favorites);

		findViewById(R.id.btn_back).setOnClickListener(new ShareBackClickListener(this));
		findViewById(R.id.bottom_btn_comment).setOnClickListener(new ShareDetailsCommentButtonListener(this));
		commentCount.setOnClickListener(new ShareDetailsCommentLinkListener(this));
		bottomLikeButton.setOnClickListener(new ShareDetailsLikeClickListener(this));
		bottomFavoriteButton.setOnClickListener(new ShareDetailsFavoriteClickListener(this));
		findViewById(R.id.bottom_btn_share).setOnClickListener(new ShareDetailsShareClickListener(this));
		headerImage.setOnClickListener(new ShareDetailsUserClickListener(this));
		footerView.findViewById(R.id.btn_shop_details).setOnClickListener(new ShareDetailsShopClickListener(this));

		// Posting defers the load until onCreate has returned, after every view and listener above
		// has been set.
		handler.post(new ShareLoadRunnable(this));
	}

	/** Called from the sync thread; the screen is built on the main thread. */
	void loadDetails() {
		// Both tasks go to the same handler, so the dismiss runs only after the details have been
		// built; refreshView keeps the same order.
		handler.post(new ShareDetailsRunnable(this));
		handler.post(DialogHelper::dismiss);
	}

	void refreshView() {
		handler.post(new ShareDetailsRefreshTask(this));
		handler.post(DialogHelper::dismiss);
	}

	class SharePhotoAdapter extends BaseAdapter {
		/**
		 * Exposes the outer activity to whatever holds the adapter, such as
		 * ShareDetailsPhotoClickListener.
		 */
		final ShareDetailsActivity activity = ShareDetailsActivity.this;
		private final LayoutInflater inflater;

		SharePhotoAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return photoUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return photoUrls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder and click listener are created only when a row is inflated; recycled rows
			// keep theirs.
			if (convertView == null) {
				// Inflating with the parent and false gives the row the list's layout params
				// without attaching it, as ListView requires.
				convertView = inflater.inflate(R.layout.share_details_photo_item, parent, false);
				View image = convertView.findViewById(R.id.image);
				image.setTag(new SharePhotoViewHolder());
				image.setOnClickListener(new ShareDetailsPhotoClickListener(this));
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			((SharePhotoViewHolder) image.getTag()).position = position;
			// Universal Image Loader fetches the image asynchronously, and the loading_s
			// placeholder stays until it arrives.
			imageLoader.displayImage(photoUrls.get(position), image, displayOptions, imageLoadListener);
			((TextView) convertView.findViewById(R.id.image_desc)).setText(photoTitles.get(position));
			return convertView;
		}
	}

	/**
	 * Set as the tag of each photo ImageView; it holds the row that image currently shows.
	 */
	static class SharePhotoViewHolder {
		int position;
	}
}
