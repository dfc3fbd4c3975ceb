/*
 * Shows three message tabs (responses, private messages, system notices) in a pager, with a cursor
 * that slides under the tab headers and a count badge on each tab. The start tab comes from the
 * intent's "index" extra, both in onCreate and in onNewIntent. onCreate always loads the chosen
 * page and posts a reset of its AppConfig counter when that counter is positive. Later selections,
 * through onNewIntent or the pager listener, refresh the page when its counter is positive and
 * load it otherwise. setupCursor must run before setupViewPager, because the page listener reads
 * cursorOffset and cursorWidth when it is built.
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

import com.ixsarel.kannb.friends.PMListView;
import com.ixsarel.kannb.friends.ResponseTabView;
import com.ixsarel.kannb.friends.SystemTab;
import com.ixsarel.kannb.service.NotifyService;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.ui.ViewPagerFix;
import com.ixsarel.kannb.util.MainThreadPoster;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MessageCenterActivity extends Activity {

	/**
	 * Order is fixed in setupViewPager: 0 responses, 1 private messages, 2 system. loadPage and
	 * refreshPage cast by position, so reordering the list breaks those casts.
	 */
	List<View> pages;

	private RelativeLayout tab1Layout;
	private RelativeLayout tab2Layout;
	private RelativeLayout tab3Layout;

	// animation & index
	private ImageView cursorView;
	private ViewPagerFix viewPager;

	/**
	 * Pixel width of the cursor drawable, measured in setupCursor.
	 */
	private int cursorWidth;
	/**
	 * Left margin that centres the cursor under the first tab.
	 */
	private int cursorOffset = 0;
	/**
	 * Tab the cursor currently sits under. onPageSelected animates from it and compares it with
	 * the new position.
	 */
	private int currentIndex = 0;
	private Context context = this;
	
	private View responseView;
	private View pmView;
	private View systemView;

	/**
	 * The process-wide loader configured in MyApplication.initImageLoader, passed to all three
	 * pages.
	 */
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	
	/**
	 * One listener shared by all three pages, so a URI fades in only the first time any of them
	 * shows it.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new MessageImageShownListener();
	/**
	 * Calls FadeInBitmapDisplayer.animate with 500 only the first time a URI loads. shownUrls is static, so it
	 * is shared by every instance of this activity and entries are never removed here.
	 */
	private static class MessageImageShownListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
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
	 * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts only while
	 * the activity exists.
	 */
	private BroadcastReceiver receiver = new MessageCenterReceiver( this );
	
	/**
	 * UI元素初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_main);

		// Defaults to 0. A value outside 0..2 matches no case below, so no page is loaded.
		currentIndex = this.getIntent().getIntExtra("index", 0);
		
		// Looked up here so that updateBadges, run from onResume, finds the badge views.
		findMaskViews();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixsarel.kannb.notifyresponse");
		filter.addAction("com.ixsarel.kannb.notifysystem");
		filter.addAction("com.ixsarel.kannb.pmgetlist");
		filter.addAction("com.ixsarel.kannb.counterchanged");
		
		this.registerReceiver(receiver, filter);
		
		// Must precede setupViewPager: MyOnPageChangeListener computes its step in its field
		// initialisers, and built earlier every step would be 0.
		setupCursor();
		setupTabs();
		setupViewPager();
		
		this.findViewById( R.id.btn_back ).setOnClickListener( new CloseMessageCenterListener( this )); 
		
		// currentIndex already equals the target, so if onPageSelected fires, the animation starts
		// and ends at the same x and only places the cursor; the listener also skips loading and
		// leaves that to the switch below.
		viewPager.setCurrentItem( this.currentIndex, false );
		
		// Both branches load the page. A positive counter also has its reset posted.
		switch( this.currentIndex ) {
		case 0:
			if( AppConfig.responseCount > 0  ) {
				loadPage( 0 );
				MainThreadPoster.postResetResponseCounter(context);
			}else{
				loadPage( 0 );
			}
			break;
		case 1:
			if( AppConfig.pmCount > 0  ) {
				loadPage( 1 );
				MainThreadPoster.postResetPmCounter(context);
			}else{
				loadPage( 1 );
			}
			break;
		case 2:
			if( AppConfig.systemCount > 0  ) {
				loadPage( 2 );
				MainThreadPoster.postResetSystemCounter(context);
			}else{
				loadPage( 2 );
			}
			break;
		}
		// Clears the pending notification identified by R.string.comment.
		NotifyService.cancelNotification(R.string.comment);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent( intent );
		// Same default of 0 as in onCreate.
		this.currentIndex = this.getIntent().getIntExtra("index", 0);
		
		viewPager.setCurrentItem( this.currentIndex, false );
		
		// A positive counter means new items, so the page is refreshed and the counter reset;
		// otherwise the page is just reloaded.
		switch( this.currentIndex ) {
		case 0:
			if( AppConfig.responseCount > 0  ) {
				refreshPage( 0 );
				MainThreadPoster.postResetResponseCounter(context);
			}else{
				loadPage( 0 );
			}
			break;
		case 1:
			if( AppConfig.pmCount > 0  ) {
				refreshPage( 1 );
				MainThreadPoster.postResetPmCounter(context);
			}else{
				loadPage( 1 );
			}
			break;
		case 2:
			if( AppConfig.systemCount > 0  ) {
				refreshPage( 2 );
				MainThreadPoster.postResetSystemCounter(context);
			}else{
				loadPage( 2 );
			}
			break;
		}
	}

	/**
	 * Calls each page's own reload method, using the cast that matches the order set in
	 * setupViewPager. Any other index does nothing.
	 */
	private void loadPage( int index ){
		switch( index ) {
		case 0:
			((ResponseTabView)pages.get( 0 )).reloadResponses();
			break;
		case 1:
			((PMListView)pages.get( 1 )).reloadFromDatabase();
			break;
		case 2:
			((SystemTab)pages.get( 2 )).loadFromLocal();
			break;
		}
	}

	/**
	 * Used instead of loadPage when the tab's counter is positive. The two list pages scroll to
	 * the top and refresh, and the system page refreshes from the server.
	 */
	private void refreshPage( int index ){
		switch( index ) {
		case 0:
			((ResponseTabView)pages.get(0)).scrollToTopAndRefresh();
			break;
		case 1:
			((PMListView)pages.get(1)).scrollToTopAndRefresh();
			break;
		case 2:
			((SystemTab)pages.get(2)).refreshFromServer();
			break;
		}
	}

	private void setupViewPager(){
		viewPager = (ViewPagerFix) findViewById(R.id.vPager);
		viewPager.setPagingEnabled( false );
		pages = new ArrayList<View>();
		getLayoutInflater();
		
		responseView = new ResponseTabView(
				context, 
				imageLoader,
				imageListener );
		
		pmView = new PMListView(
				context, 
				imageLoader,
				imageListener );
		
		systemView = new SystemTab(
				context, 
				imageLoader,
				imageListener );

		pages.add(responseView);
		pages.add(pmView);
		pages.add(systemView);
		
		// The adapter keeps these same three view instances for the activity's lifetime.
		viewPager.setAdapter( new MyViewPagerAdapter(pages) );
		// Built only now, after setupCursor has set the fields its step depends on.
		viewPager.setOnPageChangeListener( new MyOnPageChangeListener() );
	}

	private void setupTabs(){
		tab1Layout = (RelativeLayout) findViewById(R.id.text1);
		tab2Layout = (RelativeLayout) findViewById(R.id.text2);
		tab3Layout = (RelativeLayout) findViewById(R.id.text3);

		// Each header only switches the pager; onPageSelected does the loading.
		tab1Layout.setOnClickListener( new MessageTabClickListener(0) );
		tab2Layout.setOnClickListener( new MessageTabClickListener(1) );
		tab3Layout.setOnClickListener( new MessageTabClickListener(2) );
	}

	private void setupCursor() {
		cursorView = (ImageView) findViewById(R.id.cursor);

		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.cusor).getWidth();// 获取指示图片的宽度

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取分辨率

		int screenWidth = dm.widthPixels;// 获取分辨率宽度
		// Integer arithmetic. With a 1080 px screen and a 60 px cursor, (360 - 60) / 2 = 150, so
		// the cursor starts 150 px in, centred in the first third.
		cursorOffset = (screenWidth / 3 - cursorWidth) / 2;// 算出偏移量

		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);// 将滑动块移到这个位置
		cursorView.setImageMatrix(matrix);// 设置指示图片的初始位置
	}
	

	@Override
	public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Re-reads the AppConfig counters each time the activity becomes visible.
        updateBadges();
    }

    @Override
	public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
	
	@Override protected void onDestroy() {
		DialogHelper.dismiss();
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		this.unregisterReceiver( receiver );
    }

	/**
	 * Serves a fixed list of prebuilt views. instantiateItem attaches the existing view and
	 * returns the view itself as the key, which is why isViewFromObject compares by identity.
	 * destroyItem only detaches the view, so a page keeps its state.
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
		 * Step between neighbouring tabs: 2 * offset + width is one tab width. For example, 2 *
		 * 150 + 60 = 360 on a 1080 px screen.
		 */
		int one = cursorOffset * 2 + cursorWidth;// 页卡1 -> 页卡2
		int two = one * 2;// 页卡1 -> 页卡3
		
		@Override
		public void onPageSelected(int position) {
			// Moves from the old tab to the new one. Going from 0 to 2 with a 360 px step slides
			// the cursor from 0 to 720.
			Animation animation = new TranslateAnimation( one * currentIndex,
					one * position, 0, 0);
			// onCreate/onNewIntent set currentIndex first and load the page themselves.
			boolean changed = currentIndex != position;
			currentIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursorView.startAnimation(animation);
			
			// Loading happens only on a real change; if the page is unchanged, the cursor is
			// placed without reloading.
			if( changed ) switch( position ) {
			case 0:
				if( AppConfig.responseCount > 0  ) {
					refreshPage( 0 );
					MainThreadPoster.postResetResponseCounter(context);
				}else{
					loadPage( 0 );
				}
				break;
			case 1:
				if( AppConfig.pmCount > 0  ) {
					refreshPage( 1 );
					MainThreadPoster.postResetPmCounter(context);
				}else{
					loadPage( 1 );
				}
				break;
			case 2:
				if( AppConfig.systemCount > 0  ) {
					refreshPage( 2 );
					MainThreadPoster.postResetSystemCounter(context);
				}else{
					loadPage( 2 );
				}
				break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
	}

	/**
	 * 头标点击监听
	 */
	private class MessageTabClickListener implements View.OnClickListener {
		
		/**
		 * Pager position this header selects, from 0 to 2.
		 */
		private int tabIndex = 0;
		
		public MessageTabClickListener( int index ) {
			this.tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			// Jumps without the scroll animation.
			viewPager.setCurrentItem( this.tabIndex, false );
		}
	};
	
	private TextView responseMaskText;
	private TextView pmMaskText;
	private TextView systemMaskText;

	private void findMaskViews() {
		this.responseMaskText = (TextView) this.findViewById( R.id.btn_response_mask );
		this.pmMaskText	 = (TextView) this.findViewById( R.id.btn_pm_mask);
		this.systemMaskText	= (TextView) this.findViewById( R.id.btn_system_mask );
	}
	
	/**
	 * Each badge shows its AppConfig count and is GONE when the count is zero or below.
	 */
	final void updateBadges() {
		this.responseMaskText.setText(String.valueOf( AppConfig.responseCount ));
		this.responseMaskText.setVisibility(AppConfig.responseCount > 0 ? View.VISIBLE : View.GONE);
		this.pmMaskText.setText(String.valueOf( AppConfig.pmCount ));
		this.pmMaskText.setVisibility(AppConfig.pmCount > 0 ? View.VISIBLE : View.GONE);
		this.systemMaskText.setText(String.valueOf( AppConfig.systemCount ));
		this.systemMaskText.setVisibility(AppConfig.systemCount > 0 ? View.VISIBLE : View.GONE);
	}
}
