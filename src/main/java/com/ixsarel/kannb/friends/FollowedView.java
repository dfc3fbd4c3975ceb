/*
 * Tab view listing the users the session follows, backed by a local cache and filled page by page
 * from the server. A pull-to-refresh list shows followedList through FollowedAdapter. A load runs
 * as a FollowedLoadTask, which posts a FollowedPageRequest to handler and then polls loading until
 * FollowedPageCallback clears it. Callbacks and click handlers reach back into this view's
 * package-private fields, and refreshCache reads the cache into followedList again. firstPage and
 * pageIndex together decide whether the next reply replaces the cache and which offset is
 * requested.
 */
package com.ixsarel.kannb.friends;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixsarel.social.R;
import com.ixsarel.kannb.data.database.entity.FollowedEntity;
import com.ixsarel.kannb.service.NotifyService;
import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FollowedView extends RelativeLayout {

    private static final String TAG = FollowedView.class.getSimpleName();

    Context context;
    PullToRefreshListView refreshList;
    View emptyView;
    /**
     * FollowedListUpdater replaces this with the list from the DAO, and the adapter reads it on
     * every call.
     */
    List<FollowedEntity> followedList = new ArrayList<FollowedEntity>();
    FollowedAdapter adapter;
    /**
     * True until a page reply is handled. While it is true, the next successful page first deletes
     * the session's cached rows.
     */
    boolean firstPage = true;
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the view.
     * Page requests, list updates and follow actions all run there.
     */
    Handler handler = new Handler();
    /**
     * Offset for the next page request. It counts the non-empty pages received since the last
     * reset.
     */
    int pageIndex = 0;
    /**
     * Set to true by whatever starts a FollowedLoadTask and cleared by FollowedPageCallback. It is
     * volatile so that the task's background loop sees the change.
     */
    public volatile boolean loading = false;
    protected ImageLoader imageLoader;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;
    private DisplayImageOptions displayOptions;

    public FollowedView(Context context, ImageLoader imageLoader, com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener) {
        super(context);
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageListener = imageListener;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View tabView = View.inflate(context, R.layout.tab_friends, null);
        tabView.setLayoutParams(lp);
        addView(tabView);

        this.displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        emptyView = tabView.findViewById(R.id.no_content);
        refreshList = (PullToRefreshListView) tabView.findViewById(R.id.pull_refresh_list);
        refreshList.setOnRefreshListener(new FollowedRefreshListener(this));
        // Only the pull-from-end gesture is enabled, which maps to onPullUpToRefresh and loads the
        // next page. A restart from page 0 goes through scrollAndRefresh.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        SwipeListView swipeListView = refreshList.getRefreshableView();
        swipeListView.setRightViewWidth(0);
        swipeListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapter = new FollowedAdapter(context);
        swipeListView.setAdapter(adapter);
    }

    /**
     * Reads the cached list on the handler thread. On the first call it also starts loading page
     * 0.
     */
    public void refreshCache() {
        NotifyService.cancelNotification(R.string.fans);
        handler.post(new FollowedListUpdater(this));
    }

    /**
     * Scrolls to the top and reloads from page 0. The cache is replaced once the first reply
     * arrives.
     */
    public void scrollAndRefresh() {
        NotifyService.cancelNotification(R.string.fans);
        handler.post(new FollowedReloader(this));
    }

    /**
     * Posting moves the network call off the AsyncTask thread that calls this method. startIndex
     * receives pageIndex.
     */
    public void requestPage(int startIndex, int pageSize) {
        handler.post(new FollowedPageRequest(this, startIndex, pageSize));
    }

    /**
     * Loads one page and blocks its background thread until the reply is handled, so onPostExecute
     * stops the pull-to-refresh indicator only after the data has been processed. fromStart set to
     * true restarts at page 0 and forces the cache replace.
     */
    class FollowedLoadTask extends AsyncTask<Void, Void, Void> {

        boolean fromStart;

        public FollowedLoadTask(boolean fromStart) {
            this.fromStart = fromStart;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (fromStart) {
                pageIndex = 0;
                firstPage = true;
            }
            if (firstPage) {
                requestPage(pageIndex, 10);
            } else {
                requestPage(pageIndex, 10);
            }

            try {

                // wait until the response callback clears the loading flag
                while (loading) {
                    Thread.sleep(500);
                }

            } catch (InterruptedException iex) {
                // An interrupt ends the wait early. The task still returns, and onPostExecute
                // still completes the refresh.
                iex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            refreshList.onRefreshComplete();
            super.onPostExecute(aVoid);
        }
    }

    class FollowedAdapter extends BaseAdapter {

        /**
         * Exposes the outer view to the listeners, which reach context and handler through
         * adapter.view.
         */
        final FollowedView view = FollowedView.this;

        private LayoutInflater inflater;

        public FollowedAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return followedList.size();
        }

        @Override
        public Object getItem(int position) {
            return followedList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows are reused. The row click listener is attached only once per inflated
            // view, because it reads the entity from the tag and not from a captured value.
            if (view == null) {
                view = inflater.inflate(R.layout.followed_item, null);
                view.setOnClickListener(new FollowedItemClickListener(this));
            }

            FollowedEntity entity = followedList.get(position);
            ImageView headerImg = (ImageView) view.findViewById(R.id.header_img);
            ImageView maleImg = (ImageView) view.findViewById(R.id.type_male);
            TextView headerTitle = (TextView) view.findViewById(R.id.header_title);
            TextView headerSigContent = (TextView) view.findViewById(R.id.head_sig);
            Button btnFollow = (Button) view.findViewById(R.id.btn_attention);
            // The placeholder is set first so that a recycled row does not keep the previous
            // user's avatar when this entity has none.
            headerImg.setImageResource(R.drawable.normalhead);
            // avatarImg takes precedence over avatar. If both are null or empty, the placeholder
            // stays.
            if (entity.getAvatarImg() != null && entity.getAvatarImg().length() > 0) {
                imageLoader.displayImage(entity.getAvatarImg(), headerImg, displayOptions, imageListener);
            } else if (entity.getAvatar() != null && entity.getAvatar().length() > 0) {
                imageLoader.displayImage(entity.getAvatar(), headerImg, displayOptions, imageListener);
            }

            // Only sex 1 shows the male icon; 0 or any other value shows the female icon.
            if (entity.getSex() == 1) {
                maleImg.setImageResource(R.drawable.male);
            } else {
                maleImg.setImageResource(R.drawable.female);
            }

            headerTitle.setText(entity.getName());

            if (entity.getSignature() != null && entity.getSignature().length() > 0) {
                headerSigContent.setText(entity.getSignature());
                headerSigContent.setVisibility(View.VISIBLE);
            } else {
                headerSigContent.setVisibility(View.GONE);
            }

            // Followed 1 with fans 1 shows the mutual label, and followed 1 with fans 0 shows the
            // followed label. Any other pair, including followed 1 with fans 2, shows the add
            // button.
            if (entity.getFollowed() == 1 && entity.getFans() == 1) {
                btnFollow.setBackgroundResource(R.drawable.btn_attention_selected);
                btnFollow.setText(R.string.attentioned_together);
            } else if (entity.getFollowed() == 1 && entity.getFans() == 0) {
                btnFollow.setBackgroundResource(R.drawable.btn_attention_selected);
                btnFollow.setText(R.string.attentioned);
            } else {
                btnFollow.setBackgroundResource(R.drawable.btn_attention_normal);
                btnFollow.setText(R.string.attention_add);
            }

            // A new listener on each bind captures the current entity. Otherwise a recycled button
            // would act on the row it showed before.
            btnFollow.setOnClickListener(new FollowedFollowClickListener(this, entity));

            // FollowedItemClickListener reads this tag to learn which user was tapped.
            view.setTag(entity);

            return view;
        }
    }
}
