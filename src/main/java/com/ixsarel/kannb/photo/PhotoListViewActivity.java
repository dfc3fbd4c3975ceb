/*
 * Read-only full-screen pager for images given by URI in "datalist", with captions in "desclist"
 * and a start page in "index". Images load through Universal Image Loader with memory and disk
 * caching. One shared ImageLoadListener hides the progress bar when the current page's image
 * arrives and fades each image in on its first display. loadedUrls records the URIs that have
 * finished loading, and ViewPageChangeListener reads it on each page change to decide whether to
 * show the progress bar.
 */
package com.ixsarel.kannb.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ixsarel.social.R;
import com.ixsarel.kannb.ui.ViewPagerFix;
import com.ixsarel.kannb.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoListViewActivity extends Activity {

    ViewPagerFix viewPager;
    View progressBar;
    TextView descText;

    ArrayList<String> imageUrls;
    ArrayList<String> descriptions;

    /**
     * Universal Image Loader requires this singleton to be initialised with a configuration before
     * displayImage is called.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ImageLoadingListener loadListener = new ImageLoadListener();

    /**
     * Wrapped as a synchronized list. contains scans it linearly, and every add is guarded by a
     * contains check.
     */
    public List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onCreate(Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_viewer);

        progressBar = findViewById(R.id.progress);

        viewPager = (ViewPagerFix) findViewById(R.id.vp_main);

        viewPager.setOnPageChangeListener(new ViewPageChangeListener(this));

        descText = (TextView) findViewById(R.id.desc_text);

        // Pages show black while loading, are cleared before reuse, follow EXIF orientation, and
        // are cached both in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.black)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).build();

        imageUrls = getIntent().getStringArrayListExtra("datalist");
        descriptions = getIntent().getStringArrayListExtra("desclist");

        int currentItem = getIntent().getIntExtra("index", 0);

        // Nothing is set up for a null or empty list. The caption is passed straight to setText,
        // and TextView shows a null text as empty.
        if (imageUrls != null && imageUrls.size() > 0) {
            viewPager.setAdapter(new PhotoPagerAdapter());
            viewPager.setCurrentItem(currentItem);

            descText.setText(descriptions.get(currentItem));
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

    public class PhotoPagerAdapter extends PagerAdapter {

        // Outer activity, used by the photo view listeners
        final PhotoListViewActivity activity = PhotoListViewActivity.this;

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        public View createPhotoView(ViewGroup container, final int position) {

            PhotoView photoView = new PhotoView(PhotoListViewActivity.this);

            imageLoader.displayImage(imageUrls.get(position), photoView, options, loadListener);
            container.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // Here a tap finishes the activity at any zoom level and sets no result.
            photoView.setOnMatrixChangeListener(new ViewMatrixChangeListener(this, photoView));
            photoView.setOnViewTapListener(new ViewTapListener(this));

            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Shared by every page. The progress bar only tracks the selected page, so loads that finish
     * for neighbouring pages the pager builds ahead of time leave it alone.
     */
    public class ImageLoadListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String loadedImageUri, View view, Bitmap loadedImage) {

            // Example: on page 2 the URI is compared with imageUrls.get(2), so a finished load for
            // page 3 does not hide the bar.
            if (loadedImageUri.equals(imageUrls.get(viewPager.getCurrentItem()))) {
                progressBar.setVisibility(View.GONE);
            }

            // A URI is recorded only when a bitmap arrived, and the first time it is recorded it
            // gets a 500 ms fade. Pages whose load produced no bitmap keep showing the bar when
            // selected.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Fade in only the first time an image is shown
                boolean firstDisplay = !loadedUrls.contains(loadedImageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(loadedImageUri);
                }
            }
        }
    }

}
