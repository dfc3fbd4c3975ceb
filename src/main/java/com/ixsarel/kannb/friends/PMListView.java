/*
 * Shows the private-message list as a pull-to-refresh swipe list whose rows have a right-hand
 * panel, filled from cached rows and from network pages of 10. Database reloads, refreshes and
 * fetches are posted to a Handler bound to the constructing thread. PMListLoadTask runs on a
 * background thread, posts the fetch, polls the volatile loading flag every 500 ms until it is
 * cleared, then ends the refresh animation. The fields pmList, offset, firstLoad, loading,
 * emptyView, swipeList and adapter are shared with the runnables and the refresh listener.
 */
package com.ixsarel.kannb.friends;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixsarel.social.R;
import com.ixsarel.kannb.data.database.entity.PMListEntity;
import com.ixsarel.kannb.expression.ExpressionManager;
import com.ixsarel.kannb.service.NotifyService;
import com.ixsarel.kannb.ui.CircleImageView;
import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.MainThreadPoster;
import com.ixsarel.kannb.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class PMListView extends RelativeLayout {

    private static final String TAG = PMListView.class.getSimpleName();

    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener;
    private int itemRightWidth;
    protected ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    PMListAdapter adapter;
    /**
     * Bound to the constructing thread's looper, so fetches posted from PMListLoadTask run on that
     * thread.
     */
    Handler handler = new Handler();
    View emptyView;
    /**
     * Start offset of the next page request; PMListLoadTask sets it to 0 on a reset or first load.
     */
    int offset = 0;
    /**
     * volatile because PMListLoadTask reads it on a background thread while other code sets and
     * clears it.
     */
    public volatile boolean loading = false;
    boolean firstLoad = true;
    List<PMListEntity> pmList = new ArrayList<PMListEntity>();
    Context context;
    SwipeListView swipeList;
    PullToRefreshListView listView;

    public PMListView(Context context, ImageLoader imageLoader, com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener) {
        super(context);
        this.context = context;
        this.imageLoader = imageLoader;
        this.displayListener = displayListener;
        // Images are cached in memory and on disk, follow EXIF orientation, and reset the target
        // view before each load.
        this.imageOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).build();

        View view = inflate(context, R.layout.tab_pmlist, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);

        emptyView = view.findViewById(R.id.no_content);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);

        listView.setOnRefreshListener(new PMListRefreshListener(this));
        // BOTH enables pull-down (reset) and pull-up (next page) through PMListRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        swipeList = listView.getRefreshableView();
        // Width of the swipe-revealed right panel, applied to every row's right layout in getView.
        itemRightWidth = swipeList.getRightViewWidth();

        swipeList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapter = new PMListAdapter(this.context);
        swipeList.setAdapter(adapter);
    }

    public void reloadFromDatabase(){
        // Clears the comment notification before the database reload is posted.
        NotifyService.cancelNotification(R.string.comment);
        handler.post(new PMListLoadFromDbRunnable(this));
    }

    public void scrollToTopAndRefresh() {
        NotifyService.cancelNotification(R.string.comment);
        handler.post(new PMListRefreshRunnable(this));
    }

    public void fetchPage(int offset,int size){
        handler.post(new PMListFetchRunnable(this,offset,size));
    }

    class PMListAdapter extends BaseAdapter {
        final PMListView owner = PMListView.this;
        private LayoutInflater inflater;
        private float density;

        public PMListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            density = AppUtils.getDeviceDensity(context);
        }

        @Override
        public int getCount() {
            return pmList.size();
        }

        @Override
        public Object getItem(int position) {
            return pmList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PMListViewHolder holder = null;

            // New rows get a holder and fixed layout params; recycled rows reuse the holder stored
            // in their tag.
            if (convertView == null) {

                holder = new PMListViewHolder();
                convertView = inflater.inflate(R.layout.pmlist_item, null);

                holder.avatar = (CircleImageView) convertView.findViewById(R.id.header_img);
                holder.nameText = (TextView) convertView.findViewById(R.id.header_title);
                holder.timeText = (TextView) convertView.findViewById(R.id.comment_time);
                holder.messageText = (TextView) convertView.findViewById(R.id.comment);
                holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.item_left);
                holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.item_right);

                LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // Example: density 2 gives a 30 px margin on all four sides of the left content.
                int margin = (int) (density * 15);
                leftParams.setMargins(margin, margin, margin, margin);
                holder.leftLayout.setLayoutParams(leftParams);

                LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(itemRightWidth,LayoutParams.MATCH_PARENT);
                holder.rightLayout.setLayoutParams(rightParams);

                convertView.setTag(holder);
            } else {
                holder = (PMListViewHolder) convertView.getTag();
            }

            holder.position = position;

            PMListEntity entity = pmList.get(position);

            holder.nameText.setText(entity.getName());

            // The time is widened to long before multiplying: a seconds value of 1,500,000,000
            // times 1000 would overflow an int.
            holder.timeText.setText(TimeFormatter.formatTimeAgoAscii((long) entity.getTime() * 1000));

            // If emoticon conversion throws, the error is only logged and the text view keeps its
            // old text, which on a recycled row is the previous entity's message.
            try {
                ExpressionManager manager = ExpressionManager.getInstance(context);
                SpannableString str = manager.toSpannable(context, entity.getMessage());
                holder.messageText.setText(str);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reset to the default head so a recycled row does not show another entity's avatar
            // when this one has none.
            holder.avatar.setImageResource(R.drawable.normalhead);

            if (entity.getAvatar() != null && entity.getAvatar().length() > 0) {
                imageLoader.displayImage(entity.getAvatar(), holder.avatar, imageOptions, displayListener);
            }

            // New listeners are bound on every call, so a recycled row acts on the entity it now
            // shows.
            holder.rightLayout.setOnClickListener(new PMItemDeleteListener(this,entity));
            convertView.setOnClickListener(new PMItemClickListener(this,entity));

            return convertView;
        }

    }

    /**
     * Holds a row's child views and its current position in the convertView tag.
     */
    static class PMListViewHolder {
        CircleImageView avatar;
        TextView nameText;
        TextView timeText;
        TextView messageText;

        RelativeLayout leftLayout;
        RelativeLayout rightLayout;

        int position;
    }

    /**
     * A reset or the first load runs postResetPmCounter and starts at offset 0. Otherwise it
     * requests from the current offset. Then it blocks until loading is cleared.
     */
    class PMListLoadTask extends AsyncTask<Void, Void, Void> {

        boolean reset;

        public PMListLoadTask(boolean reset) {
            this.reset = reset;
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (firstLoad || reset) {
                MainThreadPoster.postResetPmCounter(context);
                offset = 0;
                fetchPage(offset, 10);
            } else {
                fetchPage(offset, 10);
            }

            try {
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
            // Runs on the main thread after the wait, stopping the pull-to-refresh indicator.
            listView.onRefreshComplete();
        }
    }

}
