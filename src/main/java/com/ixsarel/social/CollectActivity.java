/*
 * Shows the user's collected items in a pull-to-refresh swipe list. Work reaches the UI through
 * runnables posted to the main-thread handler. onResume posts a load. A LoadCollectTask asks
 * loadPage for ten items starting at offset 0 or at loadOffset, then waits in 500 ms steps while
 * the volatile loading flag is set, and only then ends the pull refresh. CollectListAdapter
 * renders straight from the entities list, so that list may change only on the main thread,
 * followed by notifyDataSetChanged. A receiver for the collect-list broadcast stays registered
 * from onCreate to onDestroy.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsarel.kannb.data.database.entity.CollectEntity;
import com.ixsarel.kannb.ui.CircleImageView;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;
import com.ixsarel.kannb.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CollectActivity extends Activity {

    Context context = this;

    SwipeListView listView;
    CollectListAdapter listAdapter;

    View noContentView;

    /**
     * Shared by cover and avatar loads: a black placeholder while loading, memory and disk
     * caching, EXIF orientation applied, and the view reset before each load so a recycled row
     * drops its old bitmap.
     */
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInListener();

    /**
     * Picks where LoadCollectTask starts the next page: true starts at offset 0, false continues
     * from loadOffset.
     */
    boolean refreshFromStart = true;
    PullToRefreshListView pullRefreshList;
    List<CollectEntity> entities = new ArrayList<>();

    /**
     * Created with the activity on the main thread, so each runnable posted here runs on the main
     * looper; this is how callers on other threads, such as LoadCollectTask, reach the UI.
     */
    private Handler handler = new Handler();
    private BroadcastReceiver updateReceiver = new CollectUpdateReceiver(this);
    /**
     * Width of the right panel that a swipe reveals. It is read from the list once in initViews
     * and applied to the right panel of each new row in getView.
     */
    private int rightPanelWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_main);

        // Registered here and unregistered in onDestroy; the two must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("com.ixsarel.kannb.usergetcollectlist");
        registerReceiver(updateReceiver, updateFilter);
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.black)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();

        DialogHelper.showLoadingRes(context, R.string.load_ing);
        initViews();
    }

    private void initViews() {
        noContentView = findViewById(R.id.no_content);
        findViewById(R.id.btn_back).setOnClickListener(new CollectBackListener(CollectActivity.this));

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullRefreshList.setOnRefreshListener(new CollectRefreshListener(CollectActivity.this));
        // Only pulling up from the end of the list fires the refresh listener.
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        listView = pullRefreshList.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Read before the adapter exists, so that getView can size the right panel of every row it
        // inflates.
        rightPanelWidth = listView.getRightViewWidth();
        listAdapter = new CollectListAdapter(context);
        listView.setAdapter(listAdapter);
    }

    /**
     * Posts the load instead of running it, so the load runs on the main thread after the current
     * callback returns, whichever thread called this.
     */
    public void loadData() {
        handler.post(new CollectLoadRunnable(CollectActivity.this));
    }

    /**
     * Like loadData, this posts to the main-thread handler, so it can be called from any thread.
     */
    public void loadMore() {
        handler.post(new CollectNotifyRunnable(CollectActivity.this));
    }

    /**
     * Called from LoadCollectTask's background thread. The posting is what moves the page request
     * onto the main thread.
     */
    public void loadPage(int itemId, int size) {
        handler.post(new CollectPageRequestRunnable(CollectActivity.this, itemId, size));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Runs on every resume, including the first one after onCreate, so the list is requested
        // again each time the screen returns to the front.
        loadData();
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
        unregisterReceiver(updateReceiver);
    }
    class CollectListAdapter extends BaseAdapter {
        final CollectActivity activity = CollectActivity.this;

        private LayoutInflater inflater;
        private float density;

        public CollectListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            density = AppUtils.getDeviceDensity(context);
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
            // Every row reports id 0, so ids cannot tell rows apart; getItem is the way to reach
            // the entity.
            return 0;
        }

        /**
         * Inflates a row only when there is no recycled view and caches its children in a
         * CollectViewHolder tag. Each call then rebinds the texts, images and click listeners for
         * the entity at this position, replacing whatever the recycled row showed before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CollectEntity entity = entities.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.collect_item, null);
                CollectViewHolder holder = new CollectViewHolder();
                holder.coverView = (ImageView) convertView.findViewById(R.id.cover_img);
                holder.coverTitle = (TextView) convertView.findViewById(R.id.cover_title);
                holder.avatarView = (CircleImageView) convertView.findViewById(R.id.head_img);
                holder.headTitle = (TextView) convertView.findViewById(R.id.head_title);

                holder.leftPanel = (RelativeLayout) convertView.findViewById(R.id.item_left);
                holder.rightPanel = (RelativeLayout) convertView.findViewById(R.id.item_right);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // 15 dp converted to pixels. For example, a density of 2.0 gives a 30 px margin on
                // each side of the left panel.
                int margin = (int) (15 * density);
                lp.setMargins(margin, margin, margin, margin);
                holder.leftPanel.setLayoutParams(lp);
                lp = new LinearLayout.LayoutParams(rightPanelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                holder.rightPanel.setLayoutParams(lp);

                convertView.setTag(holder);
            }
            CollectViewHolder viewHolder = (CollectViewHolder) convertView.getTag();
            viewHolder.entity = entity;
            viewHolder.coverTitle.setText(entity.getTitle());
            viewHolder.headTitle.setText(entity.getName());
            // The placeholder goes in first, so a recycled row does not keep the previous entity's
            // cover while the new one loads.
            viewHolder.coverView.setImageResource(R.drawable.loading_s);
            // A null or empty cover URL skips loading and shows a flat grey colour instead.
            if (entity.getCover() != null && entity.getCover().length() > 0)
                imageLoader.displayImage(entity.getCover(),
                        viewHolder.coverView, displayOptions, imageListener);
            else
                viewHolder.coverView.setImageResource(R.color.title_grey1);

            // The default head stays when the avatar URL is null or empty; otherwise it is
            // replaced once the image loads.
            viewHolder.avatarView.setImageResource(R.drawable.normalhead);
            if (entity.getAvatar() != null && entity.getAvatar().length() > 0)
                imageLoader.displayImage(entity.getAvatar(),
                        viewHolder.avatarView, displayOptions, imageListener);

            // Listeners are built anew on each bind so they carry this row's current entity, not
            // the entity the recycled view showed last.
            viewHolder.rightPanel.setOnClickListener(new CollectDeleteClickListener(this, entity));
            convertView.setOnClickListener(new CollectItemClickListener(this));

            return convertView;
        }
    }

    /**
     * Child views of one row, cached as the row's tag; entity holds the item the row currently
     * shows.
     */
    static class CollectViewHolder {
        CollectEntity entity;
        ImageView coverView;
        CircleImageView avatarView;
        TextView coverTitle;
        TextView headTitle;
        RelativeLayout leftPanel;
        RelativeLayout rightPanel;
    }

    /**
     * Read in a polling loop on LoadCollectTask's background thread. It is volatile so that writes
     * made on the main thread become visible there. The task keeps waiting while it is true.
     */
    public volatile boolean loading = false;
    /**
     * Offset that the next page starts from when refreshFromStart is false.
     */
    int loadOffset = 0;

    class LoadCollectTask extends AsyncTask<Void, Void, Void> {
        private boolean refresh = false;

        public LoadCollectTask(boolean refresh) {
            super();
            this.refresh = refresh;
        }

        /**
         * For example, with refreshFromStart false and loadOffset 20, this calls loadPage(20, 10);
         * the request itself is posted, so it runs on the main thread.
         */
        protected Void doInBackground(Void... params) {
            if (refreshFromStart) {
                loadPage(0, 10);
            } else {
                loadPage(loadOffset, 10);
            }
            // Checks every 500 ms. If loading is already false at the first check, the loop ends
            // at once; an interrupt also ends the wait early.
            try {
                // wait until the posted request has finished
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
            finishRefresh(result);
        }

        /**
         * Runs on the main thread after doInBackground returns, so the pull-refresh header hides
         * only once loading has cleared or the wait was interrupted.
         */
        protected void finishRefresh(Void result) {
            pullRefreshList.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Fades an image in the first time its URL finishes loading; later loads of the same URL
     * appear without the animation.
     */
    private static class FadeInListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

        /**
         * Static, so every instance shares one record of shown URLs and the record outlives the
         * activity. The synchronized wrapper synchronizes each individual contains and add call.
         */
        static final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String url, View imageView, Bitmap bitmap) {
            // A null bitmap neither animates nor marks the URL as shown, so a later successful
            // load still fades in.
            if (bitmap != null) {
                ImageView ivHead = (ImageView) imageView;
                boolean firstLoad = !shownUrls.contains(url);
                if (firstLoad) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(ivHead, 500);
                    shownUrls.add(url);
                }
            }
        }
    }
}
