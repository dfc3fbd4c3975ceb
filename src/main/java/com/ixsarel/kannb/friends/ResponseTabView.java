/*
 * Tab view listing the current session's responses in a pull-to-refresh list. Data flows from the
 * server through ResponseFetchRunnable and ResponseFetchHandler into the database, then back into
 * the responses list through ResponseCacheLoader, and the adapter renders that list. RefreshTask
 * picks the request time and direction from the first or last item, then blocks a background
 * thread until the handler clears the shared refreshing flag.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixsarel.social.R;
import com.ixsarel.kannb.data.database.entity.ResponseEntity;
import com.ixsarel.kannb.expression.ExpressionManager;
import com.ixsarel.kannb.service.NotifyService;
import com.ixsarel.kannb.ui.CircleImageView;
import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;
import com.ixsarel.kannb.util.MainThreadPoster;
import com.ixsarel.kannb.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class ResponseTabView extends RelativeLayout {
    Context context;

    /**
     * Set by whatever starts a refresh and cleared by ResponseFetchHandler; volatile because
     * RefreshTask reads it from a background thread.
     */
    public volatile boolean refreshing = false;
    protected ImageLoader imageLoader;
    private DisplayImageOptions avatarOptions;
    private ImageLoadingListener imageListener;
    ResponseAdapter adapter;
    View emptyView;
    private SwipeListView listView;
    private static final String TAG = ResponseTabView.class.getSimpleName();
    PullToRefreshListView refreshList;
    /**
     * Replaced wholesale by ResponseCacheLoader with the cached rows; the adapter reads it by
     * position.
     */
    List<ResponseEntity> responses = new ArrayList<>();

    /**
     * True until the first server page with status 0 or 4 is handled; while true the empty view
     * stays hidden and every refresh fetches from time -1.
     */
    boolean initialLoad = true;
    /**
     * Bound to the looper of the thread that builds the view; every load and fetch is posted
     * through it.
     */
    private Handler handler = new Handler();

    public ResponseTabView(Context context, ImageLoader imageLoader, ImageLoadingListener imageListener) {
        super(context);
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageListener = imageListener;
        View view = inflate(context, R.layout.tab_response, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);
        // resetViewBeforeLoading clears recycled avatar views, so an old picture does not show
        // while a new one loads.
        this.avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).build();
        emptyView = view.findViewById(R.id.no_content);

        // Set a listener to be invoked when the list should be refreshed.
        this.refreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        refreshList.setOnRefreshListener(new ResponseRefreshListener(this));
        // BOTH enables pull-down and pull-up, which ResponseRefreshListener maps to top and bottom
        // refreshes.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshList.getRefreshableView();
        listView.setRightViewWidth(0);
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        adapter = new ResponseAdapter(this.context);
        listView.setAdapter(adapter);
    }

    public void reloadResponses() {
        // Cancels the notification identified by R.string.comment, then loads the cache on the
        // handler.
        NotifyService.cancelNotification(R.string.comment);
        handler.post(new ResponseCacheLoader(this));
    }



    public void scrollToTopAndRefresh() {
        NotifyService.cancelNotification(R.string.comment);
        handler.post(new ResponseScrollRefresher(this));
    }

    public void fetchResponses(int time, int size, int direction) {
        // time is -1 or an item's timestamp; direction is 1 for a top refresh with items and 0
        // otherwise, as RefreshTask chooses.
        handler.post(new ResponseFetchRunnable(this, time, size, direction));
    }



    /**
     * Cached child views of one row, stored as the row view's tag so recycled rows skip the
     * findViewById lookups.
     */
    static class ResponseViewHolder {
        CircleImageView avatarView;
        TextView titleView;
        TextView contentView;
        TextView timeView;
        ImageView likeIcon;
        int position;
    }



    class ResponseAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        ResponseTabView owner;

        public ResponseAdapter(Context context) {
            owner = ResponseTabView.this;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return responses.size();
        }

        @Override
        public Object getItem(int position) {
            return responses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                ResponseViewHolder holder = new ResponseViewHolder();
                view = inflater.inflate(R.layout.response_item, null);
                holder.avatarView = (CircleImageView) view.findViewById(R.id.header_img);
                holder.titleView = (TextView) view.findViewById(R.id.header_title);
                holder.timeView = (TextView) view.findViewById(R.id.comment_time);
                holder.contentView = (TextView) view.findViewById(R.id.comment);
                holder.likeIcon = (ImageView) view.findViewById(R.id.heart_img);
                view.setTag(holder);
            }

            ResponseViewHolder holder = (ResponseViewHolder) view.getTag();
            holder.position = position;
            ResponseEntity item = responses.get(position);
            holder.titleView.setText(item.getName());
            // getTime is treated as seconds; the 1000L factor converts it to milliseconds in long
            // arithmetic, so large values do not overflow int.
            holder.timeView.setText(TimeFormatter.formatTimeAgoAscii(item.getTime() * 1000L));
            // Reset first, because the row may be recycled from a like item that showed the icon.
            holder.likeIcon.setVisibility(View.GONE);
            // Only the exact type COMMENT shows its text; every other type is rendered as a like
            // with the heart icon.
            if (item.getType().equals("COMMENT")) {
                try {
                    SpannableString spannable = ExpressionManager.getInstance(context).toSpannable(context, item.getComment());
                    holder.contentView.setText(spannable);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.contentView.setText(item.getComment());
                }

            } else {
                holder.likeIcon.setVisibility(View.VISIBLE);
                holder.contentView.setText(R.string.invalid_msg_like_share);
            }

            // The default head is set first, so a recycled row never keeps another user's avatar
            // when this item has none.
            holder.avatarView.setImageResource(R.drawable.normalhead);
            if (item.getAvatar() != null && item.getAvatar().length() > 0) {
                imageLoader.displayImage(item.getAvatar(), holder.avatarView,
                        avatarOptions, imageListener);
            }
            // A new listener on each bind ties the click to this position's item, even when the
            // view is recycled.
            view.setOnClickListener(new ResponseItemClickListener(this, item));

            return view;
        }
    }




    /**
     * Starts a fetch, then waits off the UI thread until ResponseFetchHandler clears refreshing,
     * and finally stops the pull-to-refresh animation on the UI thread.
     */
    class RefreshTask extends AsyncTask<Void, Void, Void> {
        boolean fromTop;

        public RefreshTask(boolean fromTop) {

            this.fromTop = fromTop;
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (initialLoad) {
                // Before the first server page, the request is always for 10 items with time -1
                // and direction 0, whatever the pull direction.
                fetchResponses(-1, 10, 0);
            } else {
                if (fromTop) {
                    MainThreadPoster.postResetResponseCounter(context);
                    if (responses.size() > 0) {
                        // A top refresh keys on the first row's time with direction 1; for
                        // example, a first row with time 500 sends (500, 10, 1).
                        fetchResponses(responses.get(0).getTime(), 10, 1);
                    } else {
                        fetchResponses(-1, 10, 0);
                    }
                } else {
                    if (responses.size() > 0) {
                        // A bottom refresh keys on the last row's time with direction 0.
                        fetchResponses(responses.get(responses.size()-1).getTime(), 10, 0);
                    } else {
                        fetchResponses(-1, 10, 0);
                    }
                }

            }

            // wait until the response handler clears the flag
            try {
                // Checked every 500 ms, so completion is noticed up to half a second late.
                while (refreshing) {
                    Thread.sleep(500);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the UI thread, where the refresh indicator can be stopped.
            refreshList.onRefreshComplete();
            super.onPostExecute(aVoid);
        }
    }


}
