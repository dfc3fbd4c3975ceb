/*
 * Shows users matching a keyword passed in the "data" extra, in a list whose rows show avatar,
 * gender, name, signature and a follow button. Searches are posted to the main-thread Handler as
 * SearchUserTask, the first one at offset 0 with 10 items. LoadMoreTask asks for the next page
 * from a background thread and then polls the volatile loading flag every 500 ms until it is false
 * before ending the refresh. The friends list, page and loading flag are shared by the activity,
 * its adapter and LoadMoreTask, and updateView posts SearchEmptyStateRunnable to refresh the empty
 * state.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsarel.kannb.data.entity.FriendInfo;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SearchResultActivity extends Activity {
    private PullToRefreshListView refreshList;
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    FriendAdapter friendAdapter;

    Context context = this;
    List<FriendInfo> friends = new ArrayList<FriendInfo>();
    /**
     * Passed as the offset of each LoadMoreTask request; the code here never changes it.
     */
    int page = 0;
    Handler handler = new Handler();
    String searchKeyword;
    View emptyView;
    /**
     * Volatile because LoadMoreTask reads it on a background thread while other code sets it.
     */
    public volatile boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_friends_main);
        this.searchKeyword = getIntent().getStringExtra("data");
        // Images are cached in memory and on disk, turned by their EXIF orientation, and the view
        // is cleared before each load so a recycled row does not keep an old avatar.
        this.displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).build();
        initViews();

    }

    private void initViews() {
        this.emptyView = findViewById(R.id.no_content);
        findViewById(R.id.btn_back).setOnClickListener(
                new SearchCloseClickListener(this));

        this.refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Only pulling from the end of the list triggers a refresh, which serves as paging.
        this.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        this.refreshList.setOnRefreshListener(new SearchRefreshListener(this));
        SwipeListView listView = this.refreshList.getRefreshableView();
        listView.setRightViewWidth(0);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.friendAdapter = new FriendAdapter(this.context);
        listView.setAdapter(friendAdapter);

        // The loading dialog is shown before the first search, for the first 10 results from
        // offset 0.
        DialogHelper.showLoadingRes(context, R.string.search_ing);
        searchFriends(this.searchKeyword, 0, 10);
    }

    final void updateView() {
        this.handler.post(new SearchEmptyStateRunnable(this));
    }

    /**
     * 加载搜索到的用户数据
     *
     * @param name   搜索关键字
     * @param offset 偏移量
     * @param limit  每一页要加载的条数
     */
    public void searchFriends(final String name, int offset, int limit) {
        // Posts to the main Handler instead of searching at once; only offset and limit go to
        // SearchUserTask with the activity, and name is not passed on.
        this.handler.post(new SearchUserTask(this, offset, limit));
    }

    /**
     * 加载下一页数据的异步线程
     */
    class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return loadNextPage(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            finishLoad(result);
            super.onPostExecute(result);
        }

        protected Void loadNextPage(Void... params) {
            // With no results yet no request is made, and loading is cleared so the wait below
            // ends at once.
            if (SearchResultActivity.this.friends.size() > 0) {
                searchFriends(SearchResultActivity.this.searchKeyword,
                        SearchResultActivity.this.page, 10);
            } else {
                SearchResultActivity.this.loading = false;
            }
            try {
                // 等待本次加载结束
                while (SearchResultActivity.this.loading) {
                    Thread.sleep(500);
                }
            } catch (InterruptedException e) {
                // On interrupt the wait stops and onPostExecute still ends the refresh.
                e.printStackTrace();
            }
            return null;
        }

        protected void finishLoad(Void result) {
            // Runs on the main thread after the wait, refreshing the empty state and ending the
            // pull-to-refresh animation.
            updateView();
            SearchResultActivity.this.refreshList.onRefreshComplete();
        }

    }

    class FriendAdapter extends BaseAdapter {
        final SearchResultActivity activity = SearchResultActivity.this;

        public FriendAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return SearchResultActivity.this.friends.size();
        }

        @Override
        public Object getItem(int position) {
            return SearchResultActivity.this.friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A row is inflated and given its click listener only once; recycled rows keep both
            // and are filled again below.
            if (view == null) {
                view = this.inflater.inflate(R.layout.search_result_item, null);
                view.setOnClickListener(new FriendItemClickListener(this));
            }
            FriendInfo friendInfo = SearchResultActivity.this.friends
                    .get(position);
            ImageView friendHead = (ImageView) view
                    .findViewById(R.id.header_img);
            ImageView friendGender = (ImageView) view
                    .findViewById(R.id.type_male);
            TextView friendName = (TextView) view
                    .findViewById(R.id.header_title);
            TextView friendSignature = (TextView) view
                    .findViewById(R.id.head_sig);
            Button friendFollow = (Button) view
                    .findViewById(R.id.btn_attention);
            // The default head is set first, so a row without an avatar URL never shows a recycled
            // image.
            friendHead.setImageResource(R.drawable.normalhead);
            if (friendInfo.avatar != null && friendInfo.avatar.length() > 0) {
                SearchResultActivity.this.imageLoader.displayImage(
                        friendInfo.avatar, friendHead,
                        SearchResultActivity.this.displayOptions,
                        SearchResultActivity.this.imageListener);
            }
            // Any gender other than 1 shows the female icon.
            if (friendInfo.gender == 1) {
                friendGender.setImageResource(R.drawable.male);
            } else {
                friendGender.setImageResource(R.drawable.female);
            }
            friendName.setText(friendInfo.name);
            if (friendInfo.signature != null
                    && friendInfo.signature.length() > 0) {
                friendSignature.setText(friendInfo.signature);
                friendSignature.setVisibility(View.VISIBLE);
            } else {
                friendSignature.setText(R.string.invalid_msg_no_content);
                friendSignature.setVisibility(View.GONE);
            }
            // 0 means not followed; any other value shows the followed style and label.
            if (friendInfo.followed == 0) {
                friendFollow.setBackgroundResource(R.drawable.btn_attention_normal);
                friendFollow.setText(R.string.attention_add);
            } else {
                friendFollow.setBackgroundResource(R.drawable.btn_attention_selected);
                friendFollow.setText(R.string.attentioned);
            }
            // Replaced on each bind so it carries this row's position and friend.
            friendFollow.setOnClickListener(new FriendFollowClickListener(
                    this, position, friendInfo));
            // The tag is set to the current FriendInfo on every bind, replacing the one from the
            // row's last use.
            view.setTag(friendInfo);
            return view;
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

    @Override
    protected void onDestroy() {
        DialogHelper.dismiss();
        super.onDestroy();
    }

    private static class FadeInImageListener extends
            com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
        /**
         * Static and synchronized, so one record of URLs that already faded in is shared by every
         * instance and thread; a URL fades in only the first time it loads.
         */
        static final List<String> shownUrls = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // Null bitmaps are skipped; the 500 ms fade runs only when the URI is not yet
            // recorded, and the URI is recorded right after.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !shownUrls.contains(imageUri);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    shownUrls.add(imageUri);
                }
            }
        }
    }
}
