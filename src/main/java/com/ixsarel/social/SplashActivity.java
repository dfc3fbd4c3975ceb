/*
 * Launch screen that prepares global state and network calls before the main UI. onCreate goes
 * fullscreen, records the cache directory path, clears the session, and registers the device
 * token. It also reads the last known location, measures the screen and loads four push-setting
 * preferences into AppConfig. On a first launch or a changed version code it posts SplashHideTask
 * after two seconds; otherwise it requests splash ads, which SplashAdsCallback handles.
 * initViewPager builds a three-page guide pager whose last page carries an enter button.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.DeviceTokenParams;
import com.ixsarel.kannb.data.params.NotifyGetPushParams;
import com.ixsarel.kannb.data.params.OtherUserLogParams;
import com.ixsarel.kannb.data.params.SplashParams;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class SplashActivity extends Activity {
    private final static String LOG_TAG = SplashActivity.class.getSimpleName();
    ImageView splashImage;
    private ViewPager viewPager;// 滑动页卡
    private ArrayList<View> pageViews;// 页卡集合
    ImageView tabPoint1, tabPoint2, tabPoint3;
    private final int initialState = 0;
    /**
     * Messages sent to this handler are processed by SplashMessageHandler, which receives this
     * activity.
     */
    Handler handler = new Handler(new SplashMessageHandler(this));
    /**
     * requestSplash sets this to a new empty map before the splash request.
     */
    Map<String, Integer> splashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏通知栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The navigation bar is hidden only on SDK level ICE_CREAM_SANDWICH_MR1 or newer; older
        // devices get only the fullscreen window flag.
        if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            View decorView = getWindow().getDecorView();
            // Hide the navigation bar.
            decorView.setSystemUiVisibility(uiOptions);
        }

        // The window flags are set before super.onCreate and setContentView, so fullscreen is in
        // place before any content is laid out.
        super.onCreate(savedInstanceState);

        File cacheDir = SplashActivity.this.getCacheDir();
        // Rebuilds the full cache path from the parent directory and name, and keeps it in
        // AppConfig for use elsewhere.
        AppConfig.cacheDirPath = cacheDir.getParent() + File.separator + cacheDir.getName();

        MobclickAgent.updateOnlineConfig(this);

        setContentView(R.layout.splash);

        splashImage = (ImageView) findViewById(R.id.splash_img);

        // The session is cleared before the device-token and location calls, and both of those
        // read AppConfig.getToken.
        AppConfig.clearSession();

        // send device token
        requestDeviceToken();

        // locate the user
        locateUser();

        // These are called only for their effect, since their return values are not used here.
        AppUtils.getDeviceDensity(this);
        AppUtils.getDeviceWidthPixels(this);

        // load user settings
        AppConfig.pushNewFans = AppUtils.getBooleanPref(this, "com.ixsarel.kannb.pushnewfans");
        AppConfig.pushPm = AppUtils.getBooleanPref(this, "com.ixsarel.kannb.pushpm");
        AppConfig.pushResponse = AppUtils.getBooleanPref(this, "com.ixsarel.kannb.pushresponse");
        AppConfig.pushSystem = AppUtils.getBooleanPref(this, "com.ixsarel.kannb.pushsystem");

        // The guide path runs on a first launch or when the stored last version code differs from
        // the current one. For example, a stored 5 with a current 6 posts SplashHideTask after
        // 2000 ms instead of requesting splash ads.
        if (AppUtils.isAppFirstLaunch(this) || AppUtils.getLastVersionCode(this) != AppUtils.getVersionCode(this)) {
            AppUtils.getLastVersionCode(this);
            // 1或1以上秒后隐藏闪屏
            handler.postDelayed(new SplashHideTask(this), 2000);
        } else {
            requestSplash();

        }
    }

    /**
     * Before the request, the stored "com.ixsarel.kannb.SplashList" is overwritten with Gson's form of
     * an empty map, "{}". SplashAdsCallback handles the response.
     */
    private void requestSplash() {
        splashMap = new HashMap<>();
        AppUtils.putStringPref(SplashActivity.this, "com.ixsarel.kannb.SplashList", new Gson().toJson(splashMap));
        ApiCalls.otherSplash(this, new SplashParams(AppConfig.getToken(this)).getParams(), new SplashAdsCallback
                (SplashActivity.this));

    }

    /**
     * Fetches url with a GET through the HttpClient held by MyApplication and returns the whole
     * body as bytes. Any exception, including a network failure, yields null.
     */
    private byte[] downloadBytes(String url) {
        byte[] btReturn = null;
        try {
            HttpGet httpRequest = new HttpGet(url);
            HttpClient client = ((MyApplication) getApplicationContext()).getHttpClient();
            HttpResponse httpResponse = client.execute(httpRequest);

            HttpEntity entity = httpResponse.getEntity();
            btReturn = EntityUtils.toByteArray(entity);
        } catch (Exception ex) {
        }
        return btReturn;
    }

    /**
     * An existing file returns true with no download, so that file is never refreshed. A null from
     * downloadBytes ends in the catch before the file is created and returns false.
     */
    public boolean downloadToFile(String url, String	strFileName) {
        // Starts true, so the early return for an existing file reports success.
        boolean bReturn = true;
        try {
            File fTemp = new File(strFileName);
            if (fTemp.exists()) return bReturn;
        } catch (Exception ex) {}

        try {
            byte[] bytes = downloadBytes(url);
            int length = bytes.length;
            // The file is opened only after the bytes are in hand, so a failed download creates no
            // file at this path.
            DataOutputStream dos = new DataOutputStream(new FileOutputStream(strFileName));
            dos.write(bytes, 0, length);
            dos.close();
        } catch (Exception ex) {
            bReturn = false;
        }
        return bReturn;
    }

    /**
     * Send device token the server:<br>
     * when the user is not logined in,send device's id,deviceType,
     * After the user logined in,add the user's token
     */
    private void requestDeviceToken() {
        DeviceTokenParams params = null;

        if (TextUtils.isEmpty(AppConfig.getToken(this))) {
            params = new DeviceTokenParams(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                    "android");
        } else {
            params = new DeviceTokenParams(AppConfig.getToken(this), Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID), "android");
        }
        ApiCalls.otherDeviceToken(this, params.getParams(), new DeviceTokenCallback(this));
    }

    /**
     * Requests the push settings with the session token; SplashSettingsLoader receives the reply
     * along with this activity.
     */
    public void requestNotifyPush() {
        ApiCalls.notifyGetPush(this, new NotifyGetPushParams(AppConfig.getToken(this)).getParams(), new SplashSettingsLoader
                (this));
    }

    /**
     * 初始化ViewPager
     */
    final void initViewPager() {
        // The splash layout must contain these three tab points and vp_list, since they are looked
        // up without null checks.
        tabPoint1 = (ImageView) findViewById(R.id.tab_point1);
        tabPoint2 = (ImageView) findViewById(R.id.tab_point2);
        tabPoint3 = (ImageView) findViewById(R.id.tab_point3);

        pageViews = new ArrayList<View>();
        View view1 = getLayoutInflater().inflate(R.layout.splash_view1, null);
        View view2 = getLayoutInflater().inflate(R.layout.splash_view2, null);
        View view3 = getLayoutInflater().inflate(R.layout.splash_view3, null);
        // Only the third page has the enter button, and its listener receives this activity.
        view3.findViewById(R.id.enter_now).setOnClickListener(new SplashEnterClickListener(this));
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);

        viewPager = (ViewPager) findViewById(R.id.vp_list);
        viewPager.setAdapter(new SplashPagerAdapter());
        // Page changes go to SplashPageChangeListener, which is constructed with this activity.
        viewPager.setOnPageChangeListener(new SplashPageChangeListener(this));
    }

    /**
     * Serves the pre-inflated pageViews. Each view is added to the container when instantiated and
     * removed when destroyed, and the view itself serves as the page key, so isViewFromObject is
     * an identity check.
     */
    private class SplashPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * The view is added directly, so it must not still have a parent; destroyItem guarantees
         * that by removing it.
         */
        public View instantiatePage(ViewGroup viewGroup, int position) {
            View view = pageViews.get(position);
            viewGroup.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            return instantiatePage(viewGroup, position);
        }
    }

    /**
     * Reads the last known location and reports it to the server when a user is logged in.
     */
    private void locateUser() {
        try {
            // 获取地理位置管理器
            LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
            // 获取所有可用的位置提供器
            List<String> providers = lm.getAllProviders();
            for (String s : providers) {
                LogUtil.info(LOG_TAG, "可用位置服务：" + s);
            }
            Criteria criteria = new Criteria();
            // Only providers that incur no cost are considered.
            criteria.setCostAllowed(false);
            // 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            // The true argument limits the choice to enabled providers. A null means none fits,
            // and the method returns without a location.
            String provider = lm.getBestProvider(criteria, true);
            LogUtil.info(LOG_TAG, "------位置服务：" + provider);
            if (provider == null) {
                LogUtil.info(LOG_TAG, "1.请检查网络连接 \n2.请打开我的位置");
                return;
            }
            // 获取位置信息 如果不存在则返回null
            Location location = lm.getLastKnownLocation(provider);
            LogUtil.info(LOG_TAG, "-------" + location);
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                AppConfig.latitude = latitude;
                // The coordinates are stored globally even when no user is logged in; only the
                // server upload needs a token.
                AppConfig.longitude = longitude;


                if (!TextUtils.isEmpty(AppConfig.getToken(SplashActivity.this))) {
                    // The timestamp is in whole seconds, so 1,700,000,000,123 ms becomes
                    // 1,700,000,000. A null callback means the reply is not handled.
                    ApiCalls.otherLocationLog(this, new OtherUserLogParams(AppConfig.getToken(SplashActivity.this),
                            AppConfig.longitude, AppConfig.latitude, (int) (System.currentTimeMillis() / 1000)).getParams(),
                            null);
                }

                LogUtil.info(LOG_TAG, "定位方式： " + provider + "  维度：" + latitude + "  经度：" + longitude);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent pairs this call with onPause to time the session on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog still showing from DialogHelper before the activity goes
        // away.
        DialogHelper.dismiss();
        super.onDestroy();
    }
}
