/*
 * Shows the session's fans as a pull-to-refresh list backed by the local FansDao cache and paged
 * from the server. refreshFans posts LoadFansRunnable, which fills fans from the cache, redraws
 * the adapter and, while firstPage is true and offset is 0, sets loading and starts a forced
 * FansLoadTask. That task, on a worker thread, resets the paging state when forced, posts a
 * FansPageRequest for 10 items at offset through handler, then polls loading every 500 ms and
 * closes the refresh indicator once it is false. fans, offset, firstPage and loading are shared by
 * the view, its runnables and its tasks, so loading has to be true before a task starts or its
 * wait ends at once.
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
import com.ixsarel.kannb.data.database.entity.FansEntity;
import com.ixsarel.kannb.service.NotifyService;
import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;
import com.ixsarel.kannb.util.MainThreadPoster;

import java.util.ArrayList;
import java.util.List;

public class FansView extends RelativeLayout {

    /**
     * Bound to the looper of the thread that builds the view, so posted runnables and page
     * requests run there, not on FansLoadTask's worker thread.
     */
    Handler handler;
    View emptyView;
    PullToRefreshListView listView;
    Context context;
    /**
     * LoadFansRunnable starts the first server fetch only while firstPage is true and offset is 0.
     */
    boolean firstPage=true;
    /**
     * Start index of the next page request; a forced load resets it to 0.
     */
    int offset =0;
    /**
     * Rows the adapter draws; LoadFansRunnable replaces this list with the cache contents rather
     * than appending to it.
     */
    List<FansEntity> fans = new ArrayList<FansEntity>();
    FansAdapter adapter;
    protected ImageLoader imageLoader;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener=null;
    private DisplayImageOptions displayOptions;

    public FansView(Context context,  ImageLoader imageLoader, com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener)
    {
        super(context);
        handler = new Handler()  ;
        this.context=context;
        this.imageLoader=imageLoader;
        this.imageListener=imageListener;

        // The layout is inflated without a parent, so it gets explicit MATCH_PARENT params before
        // being added, making it fill this view.
        View v=inflate(context, R.layout.tab_friends, null);
        RelativeLayout.LayoutParams parameter=new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT);
        v.setLayoutParams(parameter);
        addView(v);
        displayOptions=new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
        emptyView = v.findViewById(R.id.no_content);
        listView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(new FansPullListener(this));
        // Only pulling from the end is enabled, so the user can only page further; the forced
        // first load comes through LoadFansRunnable instead.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        SwipeListView lv = listView.getRefreshableView();
        lv.setRightViewWidth(0);
        lv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapter = new FansAdapter(this.context);;
        lv.setAdapter(adapter);
    }

    /**
     * volatile because FansLoadTask polls it on a worker thread while it is cleared on another
     * thread.
     */
    public volatile boolean loading = false;

    public void refreshFans() {
        // Clears the fans notification before loading, so opening the list dismisses it.
        NotifyService.cancelNotification(R.string.fans);
        handler.post(new LoadFansRunnable(this));
    }

    public void reloadFans() {
        NotifyService.cancelNotification(R.string.fans);
        handler.post(new FansReloader(this));
    }


    class FansLoadTask extends  AsyncTask<Void, Void, Void> {
        boolean  forceRefresh;
        public  FansLoadTask(boolean force)
        {
            forceRefresh = force;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A forced load calls postResetFansCounter before requesting the page.
            if(forceRefresh) {
                MainThreadPoster.postResetFansCounter(context);
                // Back at offset 0 with firstPage true, the next request fetches the first page
                // again.
                offset = 0;
                firstPage = true;
            }

            if( firstPage) {
                // updateList only posts the request to handler; this thread goes straight on to
                // the wait below.
                updateList(offset, 10);
            } else {
                updateList(offset, 10);
            }

            // wait until the request callback clears the loading flag
            try {
                while(loading) {
                    // Polls every 500 ms, so the refresh indicator closes up to half a second
                    // after loading is cleared.
                    Thread.sleep(500);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            finishLoad(result);
        }


        protected void finishLoad(Void result) {
            // Runs on the main thread after the wait, closing the pull-to-refresh indicator.
            listView.onRefreshComplete();
            super.onPostExecute(result);
        }

    }


    public void updateList(int idx,int pageSize)
    {
        // Posting hands the request to handler's thread, which lets FansLoadTask call this from
        // its background thread.
        handler.post(new FansPageRequest(this, idx, pageSize));
    }


    class FansAdapter extends BaseAdapter {
        final FansView fansView = FansView.this;

        private LayoutInflater inflater;
        public FansAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Counts straight from fans, so a replaced list shows up once notifyDataSetChanged is
            // called.
            return fans.size();
        }

        @Override
        public Object getItem(int position) {
            return fans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.followed_item, null);
                // The click listener is attached only when a row is first inflated and stays with
                // recycled rows; setTag below keeps the row's entity current for each position.
                convertView.setOnClickListener(new FansItemClickListener(this));
            }
            final FansEntity entity = fans.get(position);
            ImageView itemImg = (ImageView) convertView.findViewById(R.id.header_img);
            ImageView itemSex =  (ImageView) convertView.findViewById(R.id.type_male);
            TextView textTitle = (TextView) convertView.findViewById(R.id.header_title);
            TextView textSig = (TextView) convertView.findViewById(R.id.head_sig);
            Button btnAttion = (Button) convertView.findViewById(R.id.btn_attention);
            // Resetting to the default head first stops a recycled row from showing the previous
            // fan's avatar while the new one loads, or when this fan has none.
            itemImg.setImageResource(R.drawable.normalhead);
            // avatarImg is used when non-empty; otherwise avatar; a null or empty value falls
            // through to the next choice.
            if (entity.getAvatarImg() != null
                    && entity.getAvatarImg().length() > 0) {
                imageLoader.displayImage(entity.getAvatarImg(), itemImg,
                        displayOptions,imageListener );
            } else if (entity.getAvatar() != null
                    && entity.getAvatar().length() > 0) {
                imageLoader.displayImage(entity.getAvatar(), itemImg,
                        displayOptions,imageListener );
            }
            // Any sex value other than 1, including 0, shows the female icon.
            if (entity.getSex() == 1) {
                itemSex.setImageResource(R.drawable.male);
            } else {
                itemSex.setImageResource(R.drawable.female);
            }
            textTitle.setText(entity.getName());
            if(entity.getSignature()!=null &&  entity.getSignature().length()>0)
            {
                textSig.setText(entity.getSignature());
                textSig.setVisibility(View.VISIBLE);
            } else {
                textSig.setVisibility(View.GONE);
            }
            // followed 1 with fans 1 shows mutual-follow styling; followed 0 with fans 1 shows the
            // add-follow button; other pairs set neither background nor text here.
            if (entity.getFollowed() ==1
                    && entity.getFans()==1) {
                btnAttion
                        .setBackgroundResource(R.drawable.btn_attention_selected);
                btnAttion.setText( R.string.attentioned_together);
            } else if (entity.getFollowed() == 0
                    && entity.getFans() == 1) {
                btnAttion
                        .setBackgroundResource(R.drawable.btn_attention_normal);
                btnAttion.setText(R.string.attention_add);
            }

            // A new listener is built on every bind so it carries this position's entity.
            btnAttion.setOnClickListener(new FansFollowClickListener(this,entity));
            convertView.setTag(entity);

            return convertView;
        }

    }
    private static final String TAG = FansView.class.getSimpleName();
}
