/*
 * Shows two tabs, followed users and fans, in a pager with a cursor that slides under the headers
 * and a badge for new fans. The start tab comes from the "index" extra in onCreate and
 * onNewIntent. The followed tab is always handled through loadPage. The fans tab is loaded in
 * onCreate; later selections refresh it when AppConfig.newFansCount is positive and load it
 * otherwise. setupCursor must run before setupViews, because the page listener computes its step
 * from the measured cursor when it is built.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsarel.kannb.friends.FansView;
import com.ixsarel.kannb.friends.FollowedView;
import com.ixsarel.kannb.service.NotifyService;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.MainThreadPoster;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyFriendsActivity extends Activity {

	/**
	 * Order is set in setupViews: 0 followed, 1 fans. loadPage and refreshPage cast by this
	 * position.
	 */
	List<View> pages;

	private RelativeLayout tab1Layout;
	private RelativeLayout tab2Layout;

	// animation & index
	private ImageView cursorView;
	private ViewPager viewPager;

	private int cursorWidth;
	private int cursorOffset = 0;
	/**
	 * Tab under the cursor. onPageSelected animates from it and updates it only on a real change.
	 */
	private int currentIndex = 0;
	
	private Context context = this;
	
	private View myFriendsView;
	private View fansView;

	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FriendsImageShownListener();
	private static class FriendsImageShownListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		static final List<String> shownUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownUrls.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(imageUri);
				}
			}
		}
	}

	/**
	 * Registered in onCreate for three actions and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new MyFriendsReceiver( this );
	
	/**
	 * UI元素初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends_main);

		// Defaults to 0. Any value other than 0 or 1 loads no page.
		currentIndex = this.getIntent().getIntExtra("index", 0);
		
		findMaskViews();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixsarel.kannb.friendfans");
		filter.addAction("com.ixsarel.kannb.friendfollowed");
		filter.addAction("com.ixsarel.kannb.counterchanged");
		
		this.registerReceiver(receiver, filter);
		
		// Must precede setupViews, or MyOnPageChangeListener computes a step of 0.
		setupCursor();
		setupTabs();
		setupViews();
		
		this.findViewById( R.id.btn_back ).setOnClickListener( new CloseMyFriendsListener(this) );
		
		// currentIndex already matches, so any onPageSelected call here only places the cursor and
		// loads nothing.
		viewPager.setCurrentItem( this.currentIndex, false );
		
		switch( this.currentIndex ) {
		case 0:
			loadPage( 0 );
			break;
		case 1:
			// Both branches load the fans page. loadPage itself also posts a counter reset when
			// the count is positive.
			if( AppConfig.newFansCount > 0  ) {
				loadPage( 1 );
				MainThreadPoster.postResetFansCounter(context);
			}else{
				loadPage( 1 );
			}
			break;
		}
		// Clears the pending notification identified by R.string.fans.
		NotifyService.cancelNotification(R.string.fans);
	}
	
	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent( intent );
		this.currentIndex = this.getIntent().getIntExtra("index", 0);
		
		viewPager.setCurrentItem( this.currentIndex, false );
		switch( this.currentIndex ) {
		case 0:
			loadPage( 0 );
			break;
		case 1:
			// New fans trigger refreshPage, which resets the counter and reloads; otherwise the
			// page is only loaded.
			if( AppConfig.newFansCount > 0  ) {
				refreshPage( 1 );
			}else{
				loadPage( 1 );
			}
			break;
		}
	}

	private void setupViews(){
		viewPager = (ViewPager) findViewById(R.id.vPager);
		
		pages = new ArrayList<View>();
		
		// Both pages share this activity's loader and fade-in listener.
		myFriendsView = new FollowedView(context,imageLoader,imageListener);
		fansView = new FansView(context,imageLoader,imageListener);
		
		pages.add(myFriendsView);
		pages.add(fansView);
		
		// The adapter keeps these two instances for the activity's lifetime.
		viewPager.setAdapter( new MyViewPagerAdapter(pages) );
		viewPager.setOnPageChangeListener( new MyOnPageChangeListener() );
	}
	
	private void setupTabs(){
		tab1Layout = (RelativeLayout) findViewById(R.id.text1);
		tab2Layout = (RelativeLayout) findViewById(R.id.text2);

		tab1Layout.setOnClickListener( new FriendsTabClickListener(0) );
		tab2Layout.setOnClickListener( new FriendsTabClickListener(1) );
	}
	
	private void setupCursor() {
		cursorView = (ImageView) findViewById(R.id.cursor);

		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.cusor).getWidth();// 获取指示图片的宽度

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取分辨率

		int screenWidth = dm.widthPixels;// 获取分辨率宽度
		// With a 1080 px screen and a 60 px cursor, (540 - 60) / 2 = 240, which centres the cursor
		// in the left half.
		cursorOffset = (screenWidth / 2 - cursorWidth) / 2;// 算出偏移量

		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);// 将滑动块移到这个位置
		cursorView.setImageMatrix(matrix);// 设置指示图片的初始位置
	}
	
	/**
	 * Index 0 refreshes the followed cache. Index 1 posts a counter reset when there are new fans
	 * and then refreshes the fans list. Other indexes do nothing.
	 */
	private void loadPage( int index ){
		switch( index ) {
		case 0:
			((FollowedView)pages.get( 0 )).refreshCache();
			break;
		case 1: 
			if( AppConfig.newFansCount > 0 ){
				MainThreadPoster.postResetFansCounter(context);
			}
			((FansView)pages.get(1)).refreshFans();
			break;
		}
	}
	
	/**
	 * The followed page scrolls and refreshes. The fans page posts a reset when the count is
	 * positive and then reloads.
	 */
	private void refreshPage( int index ){
		switch( index ) {
		case 0: ((FollowedView)pages.get(0)).scrollAndRefresh();
				break;
		case 1: if( AppConfig.newFansCount > 0 ){
					MainThreadPoster.postResetFansCounter(context);
				}
				((FansView)pages.get(1)).reloadFans();
				break;
		}
	}
	
	@Override
	public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Re-reads the fans counter each time the activity becomes visible.
        updateBadges();
    }

    @Override
	public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
	
	@Override 
	protected void onDestroy() {
		DialogHelper.dismiss();
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		this.unregisterReceiver( receiver );
    }

	/**
	 * Serves the two prebuilt views by identity and only detaches them in destroyItem, so page
	 * state survives.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> views;

		public MyViewPagerAdapter(List<View> list) {
			this.views = list;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * One tab width: 2 * 240 + 60 = 540, half of a 1080 px screen.
		 */
		int one = cursorOffset * 2 + cursorWidth;// 页卡1 -> 页卡2
		int two = one * 2;// 页卡1 -> 页卡3
		
		@Override
		public void onPageSelected(int position) {
			// Going from tab 0 to tab 1 slides the cursor from 0 to 540.
			Animation animation = new TranslateAnimation( one * currentIndex,
					one * position, 0, 0);
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursorView.startAnimation(animation);
			
			// When onCreate or onNewIntent has already set currentIndex, this block is skipped and
			// nothing reloads.
			if( currentIndex != position ) {
				currentIndex = position;
				switch( position ) {
				case 0:
					loadPage( 0 );
					break;
				case 1:
					if( AppConfig.newFansCount > 0  ) {
						refreshPage( 1 );
						MainThreadPoster.postResetFansCounter(context);
					}else{
						loadPage( 1 );
					}
					break;
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}

	private class FriendsTabClickListener implements View.OnClickListener {
		
		private int tabIndex = 0;
		
		public FriendsTabClickListener( int index ) {
			this.tabIndex = index;
		}
		
		@Override
		public void onClick(View v) {
			// Scrolls smoothly to the tab; onPageSelected then loads it.
			viewPager.setCurrentItem( this.tabIndex );

		}
	};
	
	private TextView myFriendsMaskText;
	private TextView fansMaskText;

	private void findMaskViews() {
		this.myFriendsMaskText = (TextView) this.findViewById( R.id.btn_myfriends_mask );
		this.fansMaskText	 = (TextView) this.findViewById( R.id.btn_fans_mask);
	}
	
	final void updateBadges() {
		// Only the fans badge is updated; it is GONE when the count is zero or below.
		this.fansMaskText.setVisibility(AppConfig.newFansCount > 0 ? View.VISIBLE : View.GONE);
		this.fansMaskText.setText(Integer.toString( AppConfig.newFansCount ));
	}
}
