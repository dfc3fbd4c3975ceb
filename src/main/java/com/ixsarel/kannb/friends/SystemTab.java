/*
 * Shows system notifications for the current session in a swipeable pull-to-refresh list whose
 * rows carry a delete area on the right. loadFromLocal displays the rows cached in the database
 * and, on the first load, starts a fetch. refreshFromServer and pulls start SystemLoadTask, which
 * chooses a cursor, posts SystemFetchRunnable through fetchFromServer, and polls the volatile
 * loading flag until SystemFetchCallback clears it. Callers must set loading to true before
 * executing a task, or its wait ends at once.
 */
package com.ixsarel.kannb.friends;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixsarel.social.R;
import com.ixsarel.kannb.data.database.entity.SystemEntity;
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

public class SystemTab extends RelativeLayout {
    private static final String TAG = SystemTab.class.getSimpleName();
    protected ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    /**
     * Bound to the Looper of the thread that builds the tab. All posts below run there, including
     * fetches requested from SystemLoadTask's background thread.
     */
    private Handler handler = new Handler();
    private ImageLoadingListener imageListener;
    PullToRefreshListView listView;
    Context context;
    SystemAdapter adapter;
    View emptyView;
    /**
     * SystemLoadFromDbRunnable replaces this list wholesale with what the database returns. Unlike
     * the dynamics feed, it has no placeholder row, so index 0 is a real message.
     */
    List<SystemEntity> systemMessages = new ArrayList();
    SwipeListView swipeList;
    /**
     * Width of the swipe list's right-side view, read once in the constructor and used to size
     * each row's delete area.
     */
    private int actionWidth;
    /**
     * SystemFetchCallback clears this after the first status 0 or 4 reply. While it is true, loads
     * request the first page and the reply wipes the session's cache.
     */
    boolean firstLoad = true;
    /**
     * Polled from SystemLoadTask's background thread and cleared by the callback. It is volatile
     * so that the callback's write ends the poll.
     */
    public volatile boolean loading = false;

    class SystemAdapter extends BaseAdapter {
        final SystemTab tab = SystemTab.this;
        private float density;
        private LayoutInflater inflater;

        public SystemAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            // The density converts the 15 dp row margin into pixels.
            this.density = AppUtils.getDeviceDensity(context);
        }

        public int getCount() {
            return SystemTab.this.systemMessages.size();
        }

        public Object getItem(int position) {
            return SystemTab.this.systemMessages.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and sized only when nothing is recycled. The holder then carries
            // its views for later binds.
            if (convertView == null) {
                ViewHolder viewHolder = new ViewHolder();
                convertView = this.inflater.inflate(R.layout.system_item, null);
                viewHolder.headerImage = (CircleImageView) convertView.findViewById(R.id.header_img);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.header_title);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.comment);
                viewHolder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.item_left);
                viewHolder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.item_right);
                LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // 15 dp in pixels, truncated: density 1.5 gives 22 and density 2.0 gives 30.
                int margin = (int) (15.0f * this.density);
                leftParams.setMargins(margin, margin, margin, margin);
                viewHolder.leftLayout.setLayoutParams(leftParams);
                // The right part's width matches getRightViewWidth() as captured in the
                // constructor.
                LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(SystemTab.this.actionWidth, LayoutParams.MATCH_PARENT);
                viewHolder.rightLayout.setLayoutParams(rightParams);
                convertView.setTag(viewHolder);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            // Recorded on every bind, because recycled holders move between positions.
            vh.position = position;
            SystemEntity entity = SystemTab.this.systemMessages.get(position);
            vh.titleView.setText(entity.getTitle());
            vh.timeView.setText(TimeFormatter.formatTimeAgoAscii(entity.getTime() * 1000L));
            vh.contentView.setText(entity.getMessage());
            // The delete listener is rebuilt on each bind so that it targets this position's
            // entity, not the one the recycled row showed before.
            vh.rightLayout.setOnClickListener(new SystemItemDeleteListener(this, entity));
            return convertView;
        }
    }

    class SystemLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * True for newer messages (pull down or refresh), false for older ones.
         */
        boolean loadNewer;

        public SystemLoadTask(boolean loadNewer) {
            this.loadNewer = loadNewer;
        }

        protected Void doInBackground(Void... params) {
            return fetchSystemMessages(params);
        }

        protected Void fetchSystemMessages(Void... params) {
            // The first load requests the first page with cursor -1 whatever loadNewer says. After
            // that, with ids [90, 80, 70], newer calls fetchFromServer(90, 10, 1) and older calls
            // fetchFromServer(70, 10, 0). An empty list falls back to the first page in either
            // direction.
            if (SystemTab.this.firstLoad) {
                SystemTab.this.fetchFromServer(-1, 10, 0);
            } else if (this.loadNewer) {
                // Only newer-message loads after the first load reset the system counter.
                MainThreadPoster.postResetSystemCounter(SystemTab.this.context);
                // The first message is the cursor for newer messages, and the last one is the
                // cursor for older messages.
                if (SystemTab.this.systemMessages.size() > 0) {
                    SystemTab.this.fetchFromServer(SystemTab.this.systemMessages.get(0).getId(), 10, 1);
                } else {
                    SystemTab.this.fetchFromServer(-1, 10, 0);
                }
            } else if (SystemTab.this.systemMessages.size() > 0) {
                SystemTab.this.fetchFromServer(SystemTab.this.systemMessages.get(SystemTab.this.systemMessages.size() - 1).getId(), 10, 0);
            } else {
                SystemTab.this.fetchFromServer(-1, 10, 0);
            }
            try {
                // Wait until the request callback clears the loading flag
                while (SystemTab.this.loading) {
                    Thread.sleep(500);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Runs on the main thread after polling ends and closes the pull indicator.
            SystemTab.this.listView.onRefreshComplete();
        }
    }

    static class ViewHolder {
        RelativeLayout leftLayout;
        RelativeLayout rightLayout;
        CircleImageView headerImage;
        TextView titleView;
        TextView timeView;
        TextView contentView;
        int position;

        ViewHolder() {
        }
    }

    public void loadFromLocal() {
        // Both entry points cancel the notification identified by R.string.comment before posting
        // their work to the handler.
        NotifyService.cancelNotification(R.string.comment);
        this.handler.post(new SystemLoadFromDbRunnable(this));
    }

    public void refreshFromServer() {
        NotifyService.cancelNotification(R.string.comment);
        this.handler.post(new SystemRefreshRunnable(this));
    }

    /**
     * cid is the cursor message id or -1, count is the page size, and asc is 1 for newer or 0 for
     * older. Posting lets SystemLoadTask call this from its background thread.
     */
    public void fetchFromServer(final int cid, final int count, final int asc) {
        this.handler.post(new SystemFetchRunnable(this, cid, count, asc));
    }

    public SystemTab(Context context, ImageLoader imageLoader, ImageLoadingListener imageListener) {
        super(context);
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageListener = imageListener;
        View view = inflate(context, R.layout.tab_system, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);
        // Images are cached in memory and on disk and follow EXIF orientation. The target view is
        // reset before each load.
        this.imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).build();
        this.emptyView = view.findViewById(R.id.no_content);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        this.listView.setOnRefreshListener(new SystemRefreshListener(this));
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.swipeList = this.listView.getRefreshableView();
        // Read once here, so SystemAdapter sizes every row's right part from this single value.
        this.actionWidth = this.swipeList.getRightViewWidth();
        this.swipeList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.adapter = new SystemAdapter(this.context);
        this.swipeList.setAdapter(this.adapter);
    }
}
