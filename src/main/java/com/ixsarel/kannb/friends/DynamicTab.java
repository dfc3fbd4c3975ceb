/*
 * Shows a pull-to-refresh feed of DynamicEntity posts headed by the current user's profile card.
 * The dynamics list holds a blank placeholder at index 0 that the adapter draws as the header
 * view, so real posts start at index 1. DynamicLoadTask picks a cursor from that list and posts a
 * fetch through loadPage onto the handler. It then polls the volatile loading flag every 500 ms
 * and ends the pull animation once the flag is cleared. Avatars, backgrounds and thumbnails load
 * through the injected ImageLoader with memory and disk caching.
 */
package com.ixsarel.kannb.friends;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ImageUrlHelper;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;
import com.ixsarel.kannb.ui.CircleImageView;
import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;
import com.ixsarel.kannb.util.MainThreadPoster;
import com.ixsarel.kannb.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class DynamicTab extends RelativeLayout {
    protected ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private CircleImageView headerImage;
    private ImageView headerBg;
    private View headerView;
    /**
     * Bound to the Looper of the thread that builds the view. Every post method below runs its
     * Runnable there, so those methods can be called from DynamicLoadTask's background thread.
     */
    Handler handler = new Handler();
    PullToRefreshListView listView;
    Context context;
    DynamicAdapter adapter;
    View emptyView;
    /**
     * Index 0 holds the placeholder added by the constructor and is drawn as the header, so cursor
     * selection starts at index 1.
     */
    List<DynamicEntity> dynamics = new ArrayList();
    /**
     * DynamicLoadTask polls this flag from a background thread. It is volatile so that a write
     * made on another thread ends that loop.
     */
    public volatile boolean loading = false;
    private TextView headerTitle;
    private ImageLoadingListener imageListener;
    boolean firstLoad = true;

    class DynamicAdapter extends BaseAdapter {
        final DynamicTab tab = DynamicTab.this;
        private LayoutInflater inflater;

        public DynamicAdapter(Context con) {
            this.inflater = LayoutInflater.from(con);
        }

        public int getCount() {
            return DynamicTab.this.dynamics.size();
        }

        public Object getItem(int position) {
            return DynamicTab.this.dynamics.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Position 0 returns the single shared header view, refilled from
            // AppConfig.currentUser on each bind. If no user is set, the header keeps whatever it
            // showed before.
            if (position == 0) {
                if (AppConfig.currentUser != null) {
                    DynamicTab.this.headerTitle.setText(AppConfig.currentUser.name);
                    // The default head is set first so that an empty avatar field does not leave
                    // an earlier image in place.
                    DynamicTab.this.headerImage.setImageResource(R.drawable.normalhead);
                    if (!(AppConfig.currentUser.avatar == null || AppConfig.currentUser.avatar.length() <= 0)) {
                        DynamicTab.this.imageLoader.displayImage(AppConfig.currentUser.avatar, DynamicTab.this.headerImage, DynamicTab.this.imageOptions, DynamicTab.this.imageListener);
                    }
                    if (!(AppConfig.currentUser.background == null || AppConfig.currentUser.background.length() <= 0)) {
                        DynamicTab.this.imageLoader.displayImage(AppConfig.currentUser.background, DynamicTab.this.headerBg, DynamicTab.this.imageOptions, DynamicTab.this.imageListener);
                    }
                }
                convertView = DynamicTab.this.headerView;
            } else {
                DynamicEntity entity = DynamicTab.this.dynamics.get(position);
                // Item views are only reused when their photo strip is empty or hidden
                if (convertView == null || ((DynamicViewTag) convertView.getTag()).state == -1 || (!(((DynamicViewTag) convertView.getTag()).entity.getImagesstr() == null || ((DynamicViewTag) convertView.getTag()).entity.getImagesstr().length() <= 0 || convertView.findViewById(R.id.scrollview).getVisibility() != View.VISIBLE))) {
                    // A tag state of -1 marks the header view. A recycled header is therefore
                    // never rebound as a post row, and a fresh dynamic_item is inflated instead.
                    convertView = this.inflater.inflate(R.layout.dynamic_item, null);
                    DynamicViewTag tag = new DynamicViewTag();
                    tag.state = 0;
                    tag.entity = entity;
                    convertView.setTag(tag);
                } else {
                    // Reused rows get the new entity in their tag, because the reuse test above
                    // reads the images of whatever entity the row last showed.
                    DynamicViewTag tag = (DynamicViewTag) convertView.getTag();
                    tag.state = 0;
                    tag.entity = entity;
                    convertView.setTag(tag);
                }
                CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.header_img);
                TextView title = (TextView) convertView.findViewById(R.id.header_title);
                TextView content = (TextView) convertView.findViewById(R.id.desc_title);
                TextView time = (TextView) convertView.findViewById(R.id.dynamic_time);
                View delete = convertView.findViewById(R.id.delete_btn);
                // Only the logged-in user's own entries show a delete button.
                if (entity.getUid() == AppConfig.userId) {
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener(new DeleteClickListener(this, entity));
                } else {
                    delete.setVisibility(View.GONE);
                }
                View commentTab = convertView.findViewById(R.id.btn_comment_wrapper);
                // Listeners are recreated on every bind so that a recycled row never acts on the
                // entity it showed before.
                commentTab.setOnClickListener(new CommentClickListener(this, entity));
                View likeTab = convertView.findViewById(R.id.btn_like_wrapper);
                // The like listener is given only the adapter. The entity travels on this view's
                // tag.
                likeTab.setTag(entity);
                likeTab.setOnClickListener(new LikeClickListener(this));
                ImageView heart = (ImageView) convertView.findViewById(R.id.btn_like);
                // The liked flag is a string. Either "1" or "true" shows the red heart; any other
                // value shows the grey one.
                if (entity.getLiked().equals("1") || entity.getLiked().equals("true")) {
                    heart.setImageResource(R.drawable.heartred);
                } else {
                    heart.setImageResource(R.drawable.heartgrey);
                }
                LinearLayout scroll = (LinearLayout) convertView.findViewById(R.id.scrollview);
                scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
                LinearLayout imgs = (LinearLayout) convertView.findViewById(R.id.photos_layout);
                // Clears thumbnails left from the row's previous binding before new ones are
                // added.
                imgs.removeAllViewsInLayout();
                if (entity.getImagesstr() == null || entity.getImagesstr().length() <= 0) {
                    scroll.setVisibility(View.GONE);
                } else {
                    scroll.setVisibility(View.VISIBLE);
                    // imagesstr is a JSON object whose values are used as image URLs. Gson parses
                    // it into a map, and only the values are read, in the map's iteration order.
                    Map images = new Gson().fromJson(entity.getImagesstr(), Map.class);
                    // One list is shared by every thumbnail's ViewHolder and filled as the loop
                    // runs, so once the loop ends each holder sees all shown URLs. With five
                    // images, three thumbnails get indices 0, 1 and 2, and the list holds three
                    // URLs.
                    ArrayList<String> imgstrs = new ArrayList();
                    int i = 0;
                    // At most three thumbnails are shown
                    for (String url : (Collection<String>) images.values()) {
                        if (i == 3) {
                            break;
                        }
                        ViewHolder holder = new ViewHolder();
                        ImageView img = (ImageView) this.inflater.inflate(R.layout.dynamic_img_item, imgs, false);
                        img.setTag(holder);
                        holder.images = imgstrs;
                        holder.index = i;
                        img.setOnClickListener(new ShareDetailsClickListener(this, entity));
                        imgs.addView(img);
                        // The thumbnail loads a 100x100 variant built by ImageUrlHelper, while
                        // imgstrs keeps the unmodified URL.
                        DynamicTab.this.imageLoader.displayImage(ImageUrlHelper.appendSizeSuffix(url, "/t2/", "100x100"), img, DynamicTab.this.imageOptions, DynamicTab.this.imageListener);
                        imgstrs.add(url);
                        i++;
                    }
                    // The photo layout carries the same shared URL list as its tag.
                    imgs.setTag(imgstrs);
                }
                title.setText(entity.getName());
                content.setText(entity.getTitle());
                avatar.setOnClickListener(new OtherProfileClickListener(this, entity));
                // Reset to the default head first so that a recycled row whose entity has no
                // avatar does not keep the previous poster's image.
                avatar.setImageResource(R.drawable.normalhead);
                if (!(entity.getAvatar() == null || entity.getAvatar().length() <= 0)) {
                    DynamicTab.this.imageLoader.displayImage(entity.getAvatar(), avatar, DynamicTab.this.imageOptions, DynamicTab.this.imageListener);
                }
                // createtime is in seconds. Multiplying by 1000L converts it to milliseconds in
                // long arithmetic, because a value such as 1,700,000,000 times 1000 would overflow
                // int.
                time.setText(TimeFormatter.formatTimeAgo(entity.getCreatetime() * 1000L));
                convertView.setOnClickListener(new ShareTagClickListener(this));
            }
            return convertView;
        }
    }

    class DynamicLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * True for a pull toward newer posts, false for loading older ones.
         */
        private boolean refreshing = false;

        public DynamicLoadTask(boolean up) {
            this.refreshing = up;
        }

        protected Void doInBackground(Void... params) {
            // -1 requests the first page. A refresh passes the newest real post (index 1) with asc
            // 1; loading more passes the last post with asc 0. For [placeholder, 50, 40] that
            // gives loadPage(50, 10, 1) and loadPage(40, 10, 0).
            if (DynamicTab.this.firstLoad) {
                DynamicTab.this.loadPage(-1, 10, 0);
            } else if (this.refreshing) {
                MainThreadPoster.postResetShareCounter(DynamicTab.this.context);
                // size > 1 means at least one real post follows the placeholder. With only the
                // placeholder, both directions fall back to the first page.
                if (DynamicTab.this.dynamics.size() > 1) {
                    DynamicTab.this.loadPage(DynamicTab.this.dynamics.get(1).getId(), 10, 1);
                } else {
                    DynamicTab.this.loadPage(-1, 10, 0);
                }
            } else if (DynamicTab.this.dynamics.size() > 1) {
                DynamicTab.this.loadPage(DynamicTab.this.dynamics.get(DynamicTab.this.dynamics.size() - 1).getId(), 10, 0);
            } else {
                DynamicTab.this.loadPage(-1, 10, 0);
            }
            try {
                // Wait until the request callback clears the loading flag
                while (DynamicTab.this.loading) {
                    Thread.sleep(500);
                }
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Runs on the main thread after polling ends and closes the pull-to-refresh indicator.
            DynamicTab.this.listView.onRefreshComplete();
        }
    }

    /**
     * Row tag recording which entity a view last showed. State -1 marks the header view and 0
     * marks a post row.
     */
    static class DynamicViewTag {
        DynamicEntity entity;
        int state;

        DynamicViewTag() {
        }
    }

    /**
     * Attached to each thumbnail: its index within the row and the row's shared URL list.
     */
    static class ViewHolder {
        int index;
        ArrayList<String> images;

        ViewHolder() {
        }
    }

    public View getHeaderImage() {
        return this.headerImage;
    }

    public ImageView getHeaderBg() {
        return this.headerBg;
    }

    /**
     * These three methods post their runnables onto the handler instead of running them directly,
     * so the work happens on the handler's thread whatever thread calls them.
     */
    public void reloadFromDatabase() {
        this.handler.post(new LoadDynamicsRunnable(this));
    }

    public void refreshList() {
        this.handler.post(new RefreshAdapterRunnable(this));
    }

    public void scrollToTopAndRefresh() {
        this.handler.post(new ScrollToTopRunnable(this));
    }

    public DynamicTab(Context context, ImageLoader imageLoader, ImageLoadingListener imageListener) {
        super(context);
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageListener = imageListener;
        View view = inflate(context, R.layout.tab_dynamic, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);
        // Images are cached in memory and on disk, and rotated according to their EXIF data.
        this.imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        this.emptyView = view.findViewById(R.id.no_content);
        this.headerView = inflate(context, R.layout.dynamic_item_header, null);
        this.headerImage = (CircleImageView) this.headerView.findViewById(R.id.header_img);
        this.headerImage.setOnClickListener(new OtherProfileListener(this));
        this.headerTitle = (TextView) this.headerView.findViewById(R.id.header_title);
        this.headerBg = (ImageView) this.headerView.findViewById(R.id.header_bg);
        this.headerBg.setOnClickListener(new PickPhotoListener(this));
        // State -1 lets getView recognise the header when the list offers it back as a
        // convertView.
        DynamicViewTag dynamicViewTag = new DynamicViewTag();
        dynamicViewTag.state = -1;
        this.headerView.setTag(dynamicViewTag);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        this.listView.setOnRefreshListener(new DynamicPullListener(this));
        // BOTH enables pulling from the top and the bottom; DynamicPullListener handles both
        // directions.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        SwipeListView lv = this.listView.getRefreshableView();
        lv.setRightViewWidth(0);
        lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Divider footer shown after the last post.
        lv.addFooterView(inflate(context, R.layout.divider_item, null));
        // The placeholder must exist before the adapter is attached, so that position 0, the
        // header, is present even when there are no posts.
        this.dynamics.add(new DynamicEntity());
        this.adapter = new DynamicAdapter(this.context);
        lv.setAdapter(this.adapter);
    }

    /**
     * cid is the cursor post id or -1 for the first page, count is the page size, and asc is 1 for
     * newer or 0 for older. The request is posted to the handler, so it starts on the handler
     * thread even when DynamicLoadTask calls this.
     */
    public void loadPage(int cid, final int count, final int asc) {
        this.handler.post(new FetchDynamicsRunnable(this, cid, count, asc));
    }
}
