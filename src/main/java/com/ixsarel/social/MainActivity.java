/*
 * Hosts the main screen: a pager with four fixed tab views, a title bar whose buttons change per
 * tab, and badge dots driven by the AppConfig counters. onCreate reads the start tab from the
 * "index" extra, starts NotifyService, builds buttons and then the pager, and registers one
 * receiver for app and connectivity broadcasts. showTab restores a tab's state on first display
 * and resume. switchTab, used on new intents, also clears Discover history and scrolls Dynamic to
 * the top. onActivityResult runs the photo pick, crop and upload steps. A static instance points
 * at the live activity between onCreate and onDestroy.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.FileUploadParams;
import com.ixsarel.kannb.friends.AgiotageView;
import com.ixsarel.kannb.friends.DiscoverView;
import com.ixsarel.kannb.friends.DynamicTab;
import com.ixsarel.kannb.friends.SelfTabView;
import com.ixsarel.kannb.photo.picker.PictureActivityUtil;
import com.ixsarel.kannb.service.NotifyService;
import com.ixsarel.kannb.ui.CircleImageView;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.ui.PopMenu;
import com.ixsarel.kannb.ui.ViewPagerFix;
import com.ixsarel.kannb.util.MainThreadPoster;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends Activity {
    /**
     * Set in onCreate. onDestroy clears it only if it still points to this activity, so an older
     * activity's destroy cannot null out a newer one.
     */
    public static MainActivity instance = null;
    /**
     * Chooses both the crop call and the upload callback in onActivityResult. It is not set
     * anywhere in this class.
     */
    public static boolean avatarUpdating = false;

    final Context context = MainActivity.this;

    private View discoverMask;
    private View dynamicMask;
    private View selfMask;
    private View msgCenterMask;
    private TextView msgCenterMaskLarge;
    private TextView dynamicMaskLarge;

    View noNetworkView;

    private View discoverButton;
    private View dynamicButton;
    private View agiotageButton;
    private View selfButton;
    private View publishButton;

    private ImageButton addFriendButton;
    private ImageButton refreshButton;
    private ImageButton msgCenterButton;
    private ImageButton qrCodeButton;
    private ImageButton backButton;
    private TextView titleView;
    ViewPagerFix viewPager;

    /**
     * Stays false until the first focus change, so the first onResume, which comes before focus,
     * skips the tab refresh and relies on initPager. It is never reset.
     */
    private boolean focused = false;

    /**
     * One shared loader and one shared fade-in listener are passed to every tab that shows images.
     */
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();
    com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

    /**
     * Index into pages, 0 to 3. It comes from the "index" extra, defaulting to 0, in onCreate and
     * onNewIntent.
     */
    int currentIndex;
    Handler handler = new Handler();

    ProgressDialog loadingDialog;
    PopMenu titleBar;

    /**
     * The order is fixed: 0 DiscoverView, 1 DynamicTab, 2 AgiotageView, 3 SelfTabView. showTab and
     * switchTab cast by these positions, so reordering breaks them.
     */
    ArrayList<View> pages;

    private BroadcastReceiver receiver = new MainBroadcastReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        // Read before initPager, which uses it to pick the first page and tab.
        currentIndex = getIntent().getIntExtra("index", 0);

        // Images are cached in memory and on disk, and EXIF orientation is applied.
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();

        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.update(this);

        MainActivity.instance = this;

        startNotifyService();

        loadingDialog = DialogHelper.createLoading(this, R.string.load_ing);
        // Must run before initPager, because showTab there dereferences titleView and the tab
        // buttons that initButtons assigns.
        initButtons();
        initPager();

        // Setup the IntentFilter
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixsarel.kannb.discovergetlist");
        filter.addAction("com.ixsarel.kannb.sharegetlist");
        filter.addAction("com.ixsarel.kannb.userinfo");
        filter.addAction("com.ixsarel.kannb.usershare");
        filter.addAction("com.ixsarel.kannb.counterchanged");
        // Connectivity changes share this receiver with the app's own actions.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.ixsarel.kannb.userlogin");
        filter.addAction("com.ixsarel.kannb.userlogout");

        registerReceiver(receiver, filter);
    }

    private void startNotifyService() {
        Intent startIntent = new Intent(this, NotifyService.class);
        startService(startIntent);
    }

    private void stopNotifyService() {
        Intent stopIntent = new Intent(this, NotifyService.class);
        stopService(stopIntent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Set to true on any focus change, including a loss of focus.
        focused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (focused) {
            try {
                // The Discover tab (0) opens without a token; any other tab opens LoginActivity.
                // For example, index 2 with an empty token starts the login screen and leaves the
                // tabs untouched.
                if (TextUtils.isEmpty(AppConfig.getToken(this)) && currentIndex > 0) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    showTab(currentIndex);
                    viewPager.setCurrentItem(currentIndex, false);
                    refreshMasks();
                }
            } catch (Exception e) {
                // Any exception while restoring the tab ends this activity and restarts from
                // SplashActivity.
                finish();
                Intent splash_intent = new Intent(context, SplashActivity.class);
                startActivity(splash_intent);
            }
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // Read after setIntent, so it reflects the new intent's extra.
        currentIndex = getIntent().getIntExtra("index", 0);
        try {
            viewPager.setCurrentItem(currentIndex, false);
        } catch (Exception e) {
            // do nothing
        }

        switch (currentIndex) {
            case 0:
                // Resets the counter only when it is positive, whereas initPager always posts the
                // reset for tabs 0 and 1.
                if (AppConfig.discoverCount > 0) {
                    MainThreadPoster.postResetDiscoverCounter(context);
                }
                switchTab(0);
                break;
            case 1:
                if (AppConfig.shareCount > 0) {
                    MainThreadPoster.postResetShareCounter(context);
                }
                switchTab(1);
                break;
            case 2:
                switchTab(2);
                break;
            case 3:
                switchTab(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Keep the app alive in the background instead of finishing
        moveTaskToBack(false);
    }

    @Override
    protected void onDestroy() {
        DialogHelper.dismiss();
        super.onDestroy();
        unregisterReceiver(receiver);
        // Guards against clearing a reference that a newer instance has already taken.
        if (MainActivity.instance == this) {
            MainActivity.instance = null;
        }

        // Stops the service started in onCreate, so the notification service lives only as long as
        // this activity.
        stopNotifyService();
    }

    public void initPager() {
        noNetworkView = findViewById(R.id.no_network);
        noNetworkView.setOnClickListener(new NoNetworkClickListener(this));

        pages = new ArrayList<View>();
        DiscoverView discoverView = new DiscoverView(context, imageLoader, imageListener);
        DynamicTab dynamicTab = new DynamicTab(context, imageLoader, imageListener);
        AgiotageView agiotageView = new AgiotageView(context);
        SelfTabView selfTabView = new SelfTabView(context, imageLoader, imageListener);

        pages.add(discoverView);
        pages.add(dynamicTab);
        pages.add(agiotageView);
        pages.add(selfTabView);

        viewPager = ((ViewPagerFix) findViewById(R.id.vp_main));
        // Swiping is off, so pages change only through the tab buttons and intents.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(new PagesAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // Sets the page before showTab, so the pager and title bar agree on the first tab.
        viewPager.setCurrentItem(currentIndex, false);

        switch (currentIndex) {
            case 0:
                MainThreadPoster.postResetDiscoverCounter(context);
                showTab(0);
                break;
            case 1:
                MainThreadPoster.postResetShareCounter(context);
                showTab(1);
                break;
            case 2:
                showTab(2);
                break;
            case 3:
                showTab(3);
                break;
            default:
                break;
        }

        // The head image gets a default drawable. It is visible only on the Discover tab.
        CircleImageView imgHead = (CircleImageView) findViewById(R.id.img_head);
        imgHead.setImageResource(R.drawable.user_head);

        findViewById(R.id.img_head).setOnClickListener(new OpenDynamicClickListener(this));
    }

    /**
     * Updates the title bar and tab buttons for the given tab.
     *
     * @param displayItem current tab
     */
    final void showTab(int displayItem) {
        // Hidden first for every tab; only case 0 shows it again.
        findViewById(R.id.img_head).setVisibility(View.GONE);
        switch (displayItem) {
            case 0:
                titleView.setText(R.string.discover);
                discoverButton.setEnabled(false);
                dynamicButton.setEnabled(true);
                agiotageButton.setEnabled(true);
                selfButton.setEnabled(true);

                addFriendButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                msgCenterButton.setVisibility(View.GONE);
                qrCodeButton.setVisibility(View.GONE);

                // The back button follows the page's own history, so it appears only when Discover
                // can navigate back.
                if (((DiscoverView) pages.get(0)).canGoBack()) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }

                // Any tab but Self reloads user info only when no current user is cached; Self
                // always reloads.
                if (AppConfig.currentUser == null) {
                    ((SelfTabView) pages.get(3)).reloadUserInfo();
                }

                findViewById(R.id.img_head).setVisibility(View.VISIBLE);
                break;
            case 1:
                titleView.setText(R.string.dynamic);
                discoverButton.setEnabled(true);
                dynamicButton.setEnabled(false);
                agiotageButton.setEnabled(true);
                selfButton.setEnabled(true);

                backButton.setVisibility(View.GONE);
                addFriendButton.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                msgCenterButton.setVisibility(View.VISIBLE);
                qrCodeButton.setVisibility(View.GONE);
                ((DynamicTab) pages.get(1)).reloadFromDatabase();

                if (AppConfig.currentUser == null) {
                    ((SelfTabView) pages.get(3)).reloadUserInfo();
                }
                break;
            case 2:
                titleView.setText(R.string.agiotage);
                discoverButton.setEnabled(true);
                dynamicButton.setEnabled(true);
                agiotageButton.setEnabled(false);
                selfButton.setEnabled(true);

                if (((AgiotageView) pages.get(2)).canGoBack()) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }

                addFriendButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                msgCenterButton.setVisibility(View.GONE);
                qrCodeButton.setVisibility(View.GONE);

                ((AgiotageView) pages.get(2)).reloadHome();

                if (AppConfig.currentUser == null) {
                    ((SelfTabView) pages.get(3)).reloadUserInfo();
                }
                break;
            case 3:
                titleView.setText(R.string.self);
                discoverButton.setEnabled(true);
                dynamicButton.setEnabled(true);
                agiotageButton.setEnabled(true);
                selfButton.setEnabled(false);

                backButton.setVisibility(View.GONE);
                addFriendButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                msgCenterButton.setVisibility(View.GONE);
                qrCodeButton.setVisibility(View.VISIBLE);

                ((SelfTabView) pages.get(3)).reloadUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Updates the title bar and tab buttons when switching to the given tab.
     *
     * @param displayItem current tab
     */
    final void switchTab(int displayItem) {
        findViewById(R.id.img_head).setVisibility(View.GONE);
        switch (displayItem) {
            case 0:
                titleView.setText(R.string.discover);
                discoverButton.setEnabled(false);
                dynamicButton.setEnabled(true);
                agiotageButton.setEnabled(true);
                selfButton.setEnabled(true);

                addFriendButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                msgCenterButton.setVisibility(View.GONE);
                qrCodeButton.setVisibility(View.GONE);

                if (((DiscoverView) pages.get(0)).canGoBack()) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }
                ((DiscoverView) pages.get(0)).clearHistory();

                if (AppConfig.currentUser == null) {
                    ((SelfTabView) pages.get(3)).reloadUserInfo();
                }

                findViewById(R.id.img_head).setVisibility(View.VISIBLE);
                break;
            case 1:
                titleView.setText(R.string.dynamic);
                discoverButton.setEnabled(true);
                dynamicButton.setEnabled(false);
                agiotageButton.setEnabled(true);
                selfButton.setEnabled(true);

                addFriendButton.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                msgCenterButton.setVisibility(View.VISIBLE);
                qrCodeButton.setVisibility(View.GONE);

                backButton.setVisibility(View.GONE);

                ((DynamicTab) pages.get(1)).scrollToTopAndRefresh();

                if (AppConfig.currentUser == null) {
                    ((SelfTabView) pages.get(3)).reloadUserInfo();
                }
                break;
            case 2:
                titleView.setText(R.string.agiotage);
                discoverButton.setEnabled(true);
                dynamicButton.setEnabled(true);
                agiotageButton.setEnabled(false);
                selfButton.setEnabled(true);

                addFriendButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                msgCenterButton.setVisibility(View.GONE);
                qrCodeButton.setVisibility(View.GONE);

                if (((AgiotageView) pages.get(2)).canGoBack()) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }
                ((AgiotageView) pages.get(2)).reloadHome();

                if (AppConfig.currentUser == null) {
                    ((SelfTabView) pages.get(3)).reloadUserInfo();
                }
                break;
            case 3:
                titleView.setText(R.string.self);
                discoverButton.setEnabled(true);
                dynamicButton.setEnabled(true);
                agiotageButton.setEnabled(true);
                selfButton.setEnabled(false);

                addFriendButton.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                msgCenterButton.setVisibility(View.GONE);
                qrCodeButton.setVisibility(View.VISIBLE);

                ((SelfTabView) pages.get(3)).reloadUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Lets page views show or hide the title-bar back button as their history changes.
     */
    public void setBackButtonVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    private void initButtons() {
        initMaskViews();
        // The popup menu owns the my-card and scan buttons; qrCodeButton opens it on the Self tab.
        titleBar = new PopMenu(context);

        titleBar.getMyCardButton().setOnClickListener(new OpenMyCardClickListener(this));

        titleBar.getQrCodeButton().setOnClickListener(new OpenScanClickListener(this));

        titleView = (TextView) findViewById(R.id.tab_title);
        publishButton = findViewById(R.id.publish_btn);
        publishButton.setOnClickListener(new OpenPublishClickListener(this));

        discoverButton = findViewById(R.id.discover_btn);
        discoverButton.setOnClickListener(new FirstTabClickListener(this));

        dynamicButton = findViewById(R.id.dynamic_btn);
        dynamicButton.setOnClickListener(new SecondTabClickListener(this));

        agiotageButton = findViewById(R.id.agiotage_btn);
        agiotageButton.setOnClickListener(new ThirdTabClickListener(this));

        selfButton = findViewById(R.id.self_btn);
        selfButton.setOnClickListener(new FourthTabClickListener(this));

        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new TabBackClickListener(this));

        addFriendButton = (ImageButton) findViewById(R.id.btn_addfriend);
        addFriendButton.setOnClickListener(new OpenAddFriendClickListener(this));

        refreshButton = (ImageButton) findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new DiscoverRefreshClickListener(this));

        msgCenterButton = (ImageButton) findViewById(R.id.btn_msg_center);
        msgCenterButton.setOnClickListener(new MessageCenterClickListener(this));

        qrCodeButton = (ImageButton) findViewById(R.id.btn_qrcode);
        qrCodeButton.setOnClickListener(new ShowPopMenuClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are dropped before data is touched. Request code 0 passes
        // the "result" extra to UserInfoRunnable.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    String content = data.getExtras().getString("result");
                    handler.post(new UserInfoRunnable(this, content));
                    break;
                case PictureActivityUtil.REQUEST_TAKE_PHOTO:
                case PictureActivityUtil.REQUEST_ALBUM:
                    // Camera and album results both go to cropping. avatarUpdating picks cropImage
                    // when true and cropWithSize when false.
                    if (!avatarUpdating) {
                        PictureActivityUtil.cropWithSize(this, data);
                    } else {
                        PictureActivityUtil.cropImage(this, data);
                    }
                    break;
                case PictureActivityUtil.REQUEST_CROP:

                    // Both branches upload the cropped file with the current token. Only the
                    // callback differs: BackgroundUploadCallback when avatarUpdating is true,
                    // MainAvatarUploadCallback when false.
                    String filename = PictureActivityUtil.getImageFilePath(this, data);
                    if (avatarUpdating) {
                        DialogHelper.showLoadingRes(this, R.string.update_ing);
                        FileUploadParams params = new FileUploadParams(AppConfig
                                .getToken(context), new File(filename), null, null);

                        ApiCalls.userUpload(context, params, new BackgroundUploadCallback(this));
                    } else {
                        DialogHelper.showLoadingRes(this, R.string.update_ing);
                        FileUploadParams params = new FileUploadParams(AppConfig
                                .getToken(context), new File(filename), null, null);

                        ApiCalls.userUpload(context, params, new MainAvatarUploadCallback(this));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    final void scheduleDelayedRefresh() {
        // Runs DismissDialogRunnable 800 ms later on the main handler.
        handler.postDelayed(new DismissDialogRunnable(this), 800L);
    }

    private void initMaskViews() {
        discoverMask = findViewById(R.id.discover_btn_mask);
        dynamicMask = findViewById(R.id.dynamic_btn_mask);
        selfMask = findViewById(R.id.self_btn_mask);
        msgCenterMask = findViewById(R.id.btn_msg_center_mask);
        msgCenterMaskLarge = (TextView) findViewById(R.id.btn_msg_center_mask_large);
        dynamicMaskLarge = (TextView) findViewById(R.id.dynamic_btn_mask_large);
    }

    final void refreshMasks() {
        int tabHeaders = currentIndex;

        // Both Dynamic badges are hidden first, so at most one of them ends up visible.
        dynamicMask.setVisibility(View.GONE);
        dynamicMaskLarge.setVisibility(View.GONE);
        discoverMask.setVisibility(AppConfig.discoverCount > 0 ? View.VISIBLE : View.GONE);
        // If messages exist, the large badge shows their count; otherwise the small dot shows
        // whether shareCount is positive. With pm 2, response 1 and system 0, the large badge
        // shows "3" and the dot stays hidden even when shares exist. msgCenterMaskLarge also shows
        // "3", but only while currentIndex is 1.
        if ((AppConfig.pmCount + AppConfig.responseCount + AppConfig.systemCount) > 0) {
            dynamicMaskLarge.setText((AppConfig.pmCount
                    + AppConfig.responseCount + AppConfig.systemCount) + "");
            dynamicMaskLarge.setVisibility(((AppConfig.pmCount
                    + AppConfig.responseCount + AppConfig.systemCount) > 0) ?
                    View.VISIBLE : View.GONE);
        } else {
            dynamicMask.setVisibility(AppConfig.shareCount > 0 ? View.VISIBLE : View.GONE);
        }
        selfMask.setVisibility(AppConfig.newFansCount > 0 ? View.VISIBLE : View.GONE);
        msgCenterMaskLarge.setText((AppConfig.pmCount +
                AppConfig.responseCount + AppConfig.systemCount) + "");
        msgCenterMaskLarge
                .setVisibility((AppConfig.pmCount + AppConfig.responseCount + AppConfig.systemCount) > 0 &&
                        tabHeaders == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fades an image in only the first time its URI finishes loading in the process. The static
     * synchronized list is shared by every listener, and contains scans it linearly.
     */
    private static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

        static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

        // Fades an image in only the first time its URI is displayed
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView)view;
                // Null bitmaps skip the check, so a failed load does not mark the URI as shown.
                boolean firstDisplay = !loadedUris.contains(imageUri);
                if(firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUris.add(imageUri);
                }
            }
        }
    }

    /**
     * Serves the four prebuilt page views instead of creating new ones. instantiateItem returns
     * the View itself, which is why isViewFromObject compares by identity.
     */
    private class PagesAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return addPageView(container, position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Adds the page at the given position to the container.
         *
         * @param container the pager container
         * @param position the page index
         * @return the added page
         */
        public View addPageView(ViewGroup container, int position) {
            // Reuses the existing page instance. destroyItem must remove it before it is added
            // again, because a view can have only one parent.
            final View p = pages.get(position);
            container.addView(p);
            return p;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
