/*
 * Full-screen pager for editing a list of photos that the caller passes as "datalist", with
 * matching captions in "desclist" and a start page in "index". The user can swipe, zoom and delete
 * photos. The listener classes in this package reach straight into this activity's package-private
 * fields, so photoList, descriptions, viewPager, descText and topNavigation are shared state. The
 * back button, hardware back, a tap at normal zoom and deleting the last photo all return the
 * possibly shortened list as "datalist" with RESULT_OK.
 */
package com.ixsarel.kannb.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsarel.social.R;
import com.ixsarel.kannb.photo.picker.cache.ImageLoader;
import com.ixsarel.kannb.ui.ViewPagerFix;
import com.ixsarel.kannb.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoListEditActivity extends Activity {

    ViewPagerFix viewPager;
    TextView descText;
    View topNavigation;
    Context context = this;
    /**
     * DeleteConfirmListener uses this handler to run deletions after the dialog callback has
     * returned.
     */
    Handler handler = new Handler();

    ArrayList<String> photoList;
    /**
     * Captions indexed like photoList. A null entry is shown as empty text, and deletion removes
     * from both lists at the same index.
     */
    ArrayList<String> descriptions;

    PhotoPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The screen is made full screen, and the navigation bar is also hidden when the SDK level
        // is at least ICE_CREAM_SANDWICH_MR1.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_viewer_edit);

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));

        findViewById(R.id.btn_delete).setOnClickListener(new DeleteClickListener(this));

        topNavigation = findViewById(R.id.top_navigation);

        viewPager = (ViewPagerFix) findViewById(R.id.vp_main);

        viewPager.setOnPageChangeListener(new EditPageChangeListener(this));

        descText = (TextView) findViewById(R.id.desc_text);

        photoList = getIntent().getStringArrayListExtra("datalist");
        descriptions = getIntent().getStringArrayListExtra("desclist");

        // Start page, which defaults to 0 when the caller passes none.
        int currentItem = getIntent().getIntExtra("index", 0);

        // With a null or empty list no adapter is set and the pager stays blank; descriptions is
        // only read inside this branch.
        if (photoList != null && photoList.size() > 0) {

            adapter = new PhotoPagerAdapter();
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentItem);

            if (descriptions.get(currentItem) != null) {
                descText.setText(descriptions.get(currentItem));
            } else {
                descText.setText("");
            }
        }

    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putStringArrayListExtra("datalist", photoList);
        setResult(Activity.RESULT_OK, data);
        finish();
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

    public class PhotoPagerAdapter extends PagerAdapter {

        // Outer activity, used by the photo view listeners
        final PhotoListEditActivity activity = PhotoListEditActivity.this;

        @Override
        public int getCount() {
            // The count reads photoList live, and after a removal DeleteRunnable installs a new
            // adapter rather than reusing this one.
            return photoList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        public View createPhotoView(ViewGroup container, final int position) {

            PhotoView photoView = new PhotoView(PhotoListEditActivity.this);

            ImageLoader.getInstance(context).display(photoView, photoList.get(position), R.color.black);
            container.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // Each page gets its own listeners bound to its own view, so zoom is judged for each
            // photo separately.
            photoView.setOnMatrixChangeListener(new EditMatrixChangeListener(this, photoView));
            photoView.setOnViewTapListener(new EditViewTapListener(this, photoView));

            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, because instantiateItem returns the PhotoView.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
