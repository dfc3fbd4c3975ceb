/*
 * Shows the comments of one item, chosen by the id intent extra, in a list that can be pulled from
 * either end, with an input bar and a four-page emoticon keyboard for writing. Loads, page
 * requests, adapter refreshes and sends are all posted as runnables to the main-thread handler.
 * CommentLoadTask runs off the main thread: it picks an anchor comment and a direction for
 * loadPage, then polls the loading flag before it ends the pull refresh. The adapter renders
 * straight from the comments list. A receiver for the comment-list broadcast stays registered from
 * onCreate to onDestroy.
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
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsarel.kannb.data.database.entity.CommentEntity;
import com.ixsarel.kannb.expression.ExpressionManager;
import com.ixsarel.kannb.ui.CircleImageView;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.ui.EditTextFix;
import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.TimeFormatter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CommentActivity extends Activity {
    Context context = this;

    CommentListAdapter listAdapter;
    PullToRefreshListView pullRefreshList;
    View noContentView;

    Handler handler = new Handler();
    /**
     * Makes the next CommentLoadTask call loadPage(-1, 10, 0) whatever its refresh flag says; once
     * this is false, the task anchors on a loaded comment instead.
     */
    boolean firstLoad = true;
    /**
     * Polled every 500 ms from CommentLoadTask's background thread; the task keeps waiting for as
     * long as this reads true.
     */
    public boolean loading = false;

    private BroadcastReceiver updateReceiver = new CommentUpdateReceiver(this);

    int commentId;
    EditTextFix inputField;
    private Button sendButton;
    private View deleteButton;
    ImageButton emojiButton;
    ImageButton keywordsButton;
    ViewPager pager;
    /**
     * Tracks whether the emoticon pager is open; sendComment sets it back to false when it hides
     * the panel.
     */
    boolean emojiVisible = false;
    /**
     * The four emoticon grids, added in initEmojiPages in the order 0 to 3. These are the
     * positions that onPageSelected maps onto dot0 to dot3.
     */
    ArrayList<GridView> pageViews;

    /**
     * Icon resource ids and key strings for page 0. The grids index the id arrays by a fixed
     * count, so pages 0 to 2 need at least 24 ids each and page 3 needs at least 13.
     */
    int[] faceIds0;
    String[] faceNames0;
    private GridView page0Grid;

    int[] faceIds1;
    String[] faceNames1;
    private GridView page1Grid;

    int[] faceIds2;
    String[] faceNames2;
    private GridView page2Grid;

    int[] faceIds3;
    String[] faceNames3;
    private GridView page3Grid;

    private ImageView dot0;
    private ImageView dot1;
    private ImageView dot2;
    private ImageView dot3;
    RelativeLayout pageIndicator;

    /**
     * Used only for avatars: memory and disk caching with EXIF orientation, and no loading image
     * set here, because getView puts in the default head itself.
     */
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new CommentFadeInListener();

    /**
     * Backing list for CommentListAdapter. CommentLoadTask reads the ids of its first and last
     * elements as paging anchors, so the list's order decides which end each request extends.
     */
    List<CommentEntity> comments = new ArrayList<>();

    CommentEntity replyTo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_main);

        // Falls back to 0 when the intent carries no id extra.
        commentId = getIntent().getIntExtra("id", 0);

        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("com.ixsarel.kannb.commentgetlist");
        registerReceiver(updateReceiver, updateFilter);

        initViews();

        // loadData only posts its runnable, so the load runs after onCreate returns, and by then
        // the loading dialog opened below is already on screen.
        loadData();

        DialogHelper.showLoadingRes(context, R.string.load_ing);
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(new CloseCommentClickListener(CommentActivity.this));

        View v = findViewById(R.id.root_view);
        // The listener fires on every layout pass of the root view and is given that view.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(CommentActivity.this, v));

        deleteButton = findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(new BackspaceClickListener(CommentActivity.this));
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new SendClickListener(CommentActivity.this));

        pageIndicator = (RelativeLayout) findViewById(R.id.page_select);
        dot0 = (ImageView) findViewById(R.id.page0_select);
        dot1 = (ImageView) findViewById(R.id.page1_select);
        dot2 = (ImageView) findViewById(R.id.page2_select);
        dot3 = (ImageView) findViewById(R.id.page3_select);

        noContentView = findViewById(R.id.no_content);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.listview);
        pullRefreshList.setOnRefreshListener(new CommentRefreshListener(CommentActivity.this));
        // BOTH allows pulling from the top and from the bottom, which matches the two directions
        // CommentLoadTask can request.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        SwipeListView listView = pullRefreshList.getRefreshableView();

        listView.setRightViewWidth(0);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listAdapter = new CommentListAdapter(context);
        listView.setAdapter(listAdapter);

        faceIds0 = ExpressionManager.getInstance(context).pageOneIcons;
        faceNames0 = ExpressionManager.getInstance(context).pageOneKeys;
        faceIds1 = ExpressionManager.getInstance(context).pageTwoIcons;
        faceNames1 = ExpressionManager.getInstance(context).pageTwoKeys;
        faceIds2 = ExpressionManager.getInstance(context).pageThreeIcons;
        faceNames2 = ExpressionManager.getInstance(context).pageThreeKeys;
        faceIds3 = ExpressionManager.getInstance(context).pageFourIcons;
        faceNames3 = ExpressionManager.getInstance(context).pageFourKeys;

        pager = (ViewPager) findViewById(R.id.viewpager);
        keywordsButton = (ImageButton) findViewById(R.id.keywords_btn);
        // Both buttons use the same toggle listener class. sendComment shows emojiButton and hides
        // keywordsButton, which is the state with the panel closed.
        keywordsButton.setOnClickListener(new ToggleEmojiPanelClickListener(CommentActivity.this));
        emojiButton = (ImageButton) findViewById(R.id.biaoqing_btn);
        emojiButton.setOnClickListener(new ToggleEmojiPanelClickListener(CommentActivity.this));
        inputField = (EditTextFix) findViewById(R.id.et_sendmessage);
        inputField.setOnEditorActionListener(new EditorSendActionListener(CommentActivity.this));
        initEmojiPages();
    }

    /**
     * Refuses only an empty field, so text made of spaces gets through. Otherwise it shows the
     * sending dialog, hides the keyboard, and collapses the pager and its dots together, putting
     * emojiButton back in place of keywordsButton. Only then does it post the submit runnable.
     */
    final void sendComment() {
        if (inputField.getText().toString().length() <= 0) {
            AppUtils.showToast(context, R.string.invalid_msg_not_null);
        } else {
            DialogHelper.showLoadingRes(CommentActivity.this, R.string.send_ing);
            AppUtils.hideKeyboard(context, getWindow().getCurrentFocus());
            emojiVisible = false;
            pager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
            keywordsButton.setVisibility(View.GONE);
            emojiButton.setVisibility(View.VISIBLE);
            // Posted, so the submit runs on the main thread after this handler returns and after
            // the UI changes above.
            handler.post(new CommentSubmitRunnable(CommentActivity.this));
        }
    }

    /**
     * Builds four grids from the same layout. Each has a SimpleAdapter that maps the image key of
     * one map per face onto R.id.image in the singleexpression cell. Page 3 shows 13 faces and the
     * others show 24. Each page gets its own item click listener class, and pageViews receives the
     * grids in order before the pager adapter is attached.
     */
    private void initEmojiPages() {
        LayoutInflater inflater = LayoutInflater.from(CommentActivity.this);
        pageViews = new ArrayList<GridView>();

        page0Grid = (GridView) inflater.inflate(
                R.layout.expression_grid, null);
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        // The loop count, not the array length, decides how many faces appear; a faceIds0 shorter
        // than 24 throws ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < 24; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", faceIds0[i]);
            listItems.add(listItem);
        }

        SimpleAdapter simpleAdapter0 = new SimpleAdapter(CommentActivity.this,
                listItems, R.layout.singleexpression, new String[]{"image"},
                new int[]{R.id.image});

        page0Grid.setAdapter(simpleAdapter0);
        page0Grid.setOnItemClickListener(new FaceItemClickListener(CommentActivity.this));
        pageViews.add(page0Grid); // page 0

        page1Grid = (GridView) inflater.inflate(
                R.layout.expression_grid, null);
        List<Map<String, Object>> listItems1 = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 24; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();

            listItem.put("image", faceIds1[i]);
            listItems1.add(listItem);
        }

        SimpleAdapter simpleAdapter1 = new SimpleAdapter(CommentActivity.this,
                listItems1, R.layout.singleexpression, new String[]{"image"},
                new int[]{R.id.image});

        page1Grid.setAdapter(simpleAdapter1);
        page1Grid.setOnItemClickListener(new StickerItemClickListener(CommentActivity.this));

        pageViews.add(page1Grid); // page 1

        page2Grid = (GridView) inflater.inflate(
                R.layout.expression_grid, null);
        List<Map<String, Object>> listItems2 = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < 24; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();

            listItem.put("image", faceIds2[i]);
            listItems2.add(listItem);
        }
        SimpleAdapter simpleAdapter2 = new SimpleAdapter(CommentActivity.this,
                listItems2, R.layout.singleexpression, new String[]{"image"},
                new int[]{R.id.image});

        page2Grid.setAdapter(simpleAdapter2);
        page2Grid.setOnItemClickListener(new EmoticonItemClickListener(CommentActivity.this));

        pageViews.add(page2Grid); // page 2

        page3Grid = (GridView) inflater.inflate(
                R.layout.expression_grid, null);
        List<Map<String, Object>> listItems3 = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 13; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();

            listItem.put("image", faceIds3[i]);
            listItems3.add(listItem);
        }

        SimpleAdapter simpleAdapter3 = new SimpleAdapter(CommentActivity.this,
                listItems3, R.layout.singleexpression, new String[]{"image"},
                new int[]{R.id.image});

        page3Grid.setAdapter(simpleAdapter3);
        page3Grid.setOnItemClickListener(new EmojiItemClickListener(CommentActivity.this));

        pageViews.add(page3Grid); // page 3

        CommentPagerAdapter adapter = new CommentPagerAdapter(CommentActivity.this);
        pager.setAdapter(adapter);

        pager.setOnPageChangeListener(new CommentPageChangeListener());
    }

    private class CommentPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Sets the dot for the new page to focused and the other three to unfocused; a position
         * outside 0 to 3 leaves every dot as it was. For example, moving to page 2 focuses dot2
         * and unfocuses dot0, dot1 and dot3.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    dot0.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_focused));
                    dot1.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));

                    dot3.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));
                    dot2.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));
                    break;

                case 1:
                    dot1.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_focused));
                    dot0.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));
                    dot2.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));
                    dot3.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));

                    break;

                case 2:
                    dot2.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_focused));
                    dot1.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));
                    dot0.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));
                    dot3.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));

                    break;

                case 3:
                    dot3.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_focused));
                    dot1.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));
                    dot0.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));
                    dot2.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));

                    break;
            }
        }

    }

    /**
     * Posted like every other entry point here, so callers on any thread reach the UI through the
     * main handler.
     */
    public void loadData() {
        handler.post(new LoadCommentsRunnable(CommentActivity.this));
    }

    public void loadMore() {
        handler.post(new NotifyAdapterRunnable(CommentActivity.this));
    }

    /**
     * direction as CommentLoadTask passes it: 1 when anchored on the first comment, and 0 when
     * anchored on the last comment or when itemId is -1.
     */
    public void loadPage(int itemId, int size, int direction) {
        handler.post(new LoadCommentListRunnable(CommentActivity.this, itemId, size, direction));
    }

    /**
     * Unlike CollectActivity, this screen does not reload on resume; the initial load is posted
     * from onCreate.
     */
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
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(updateReceiver);
    }

    class CommentListAdapter extends BaseAdapter {
        final CommentActivity activity = CommentActivity.this;

        private LayoutInflater inflater;

        public CommentListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a row only when there is no recycled view. Each call then rebinds the name,
         * relative time, text, avatar, delete visibility and click listener, and records the
         * position in the holder.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.comment_item, null);
                CommentViewHolder holder = new CommentViewHolder();
                holder.avatarView = (CircleImageView) convertView.findViewById(R.id.header_img);
                holder.nameView = (TextView) convertView.findViewById(R.id.header_title);
                holder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
                holder.contentView = (TextView) convertView.findViewById(R.id.comment);
                holder.deleteView = convertView.findViewById(R.id.comment_delete);
                convertView.setTag(holder);
            }

            CommentViewHolder holder = (CommentViewHolder) convertView.getTag();
            holder.position = position;
            CommentEntity entity = comments.get(position);
            holder.nameView.setText(entity.getName());
            // getTime holds seconds; multiplying by 1000L gives a long number of milliseconds. For
            // example, 1,700,000,000 becomes 1,700,000,000,000, which would overflow if the
            // product were an int.
            holder.timeView.setText(TimeFormatter.formatTimeAgoAscii(entity.getTime() * 1000L));

            // Replies are prefixed using the comment_to format with the reply name. If expression
            // parsing throws, it is logged and the plain comment is shown.
            try {
                if (entity.getReplyname() != null && entity.getReplyname().length() > 0) {
                    SpannableString ss = ExpressionManager.getInstance(CommentActivity.this.context)
                            .toSpannable(context,
                                    String.format(getString(R.string.comment_to), entity.getReplyname()) + entity.getComment());
                    holder.contentView.setText(ss);
                } else {
                    SpannableString ss = ExpressionManager.getInstance(context)
                            .toSpannable(context, entity.getComment());
                    holder.contentView.setText(ss);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.contentView.setText(entity.getComment());
            }

            // The default head goes in first so a recycled row does not keep another user's
            // avatar; it is replaced when the URL is non-empty and the image loads.
            holder.avatarView.setImageResource(R.drawable.normalhead);
            if (entity.getAvatar() != null && entity.getAvatar().length() > 0)
                imageLoader.displayImage(entity.getAvatar(),
                        holder.avatarView, displayOptions, imageListener);

            // The delete control shows for the comment's author and for the user the comment
            // replies to, and is hidden for anyone else. Because rows are recycled, the GONE
            // branch is needed to undo an earlier VISIBLE.
            if (AppConfig.currentUser.uid == entity.getUid()
                    || AppConfig.currentUser.uid == entity.getReplyuid()) {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setOnClickListener(new DeleteCommentClickListener(this, entity));
            } else
                holder.deleteView.setVisibility(View.GONE);

            // A tap anywhere on the row passes this row's current entity to
            // ReplyCommentClickListener.
            convertView.setOnClickListener(new ReplyCommentClickListener(this, entity));
            return convertView;
        }
    }

    static class CommentViewHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        View deleteView;
        /**
         * Position this row was last bound to, updated on every getView call.
         */
        int position;
    }

    /**
     * Off the main thread, this only chooses what to request and then waits. The request itself
     * goes through loadPage to the handler, and onPostExecute ends the pull refresh on the main
     * thread.
     */
    class CommentLoadTask extends AsyncTask<Void, Void, Void> {
        private boolean refresh = false;

        public CommentLoadTask(boolean refresh) {
            super();
            this.refresh = refresh;
        }

        /**
         * For example, if the first loaded comment has id 50 and the last has id 41, refresh true
         * calls loadPage(50, 10, 1) and refresh false calls loadPage(41, 10, 0). On the first
         * load, or with no comments yet, the call is loadPage(-1, 10, 0).
         */
        protected Void doInBackground(Void... params) {
            if (firstLoad) {
                loadPage(-1, 10, 0);
            } else {
                if (refresh) {
                    // refresh from first
                    if (comments.size() > 0)
                        loadPage(comments.get(0).getId(), 10, 1);
                    else
                        loadPage(-1, 10, 0);
                } else {
                    // refresh from end
                    if (comments.size() > 0)
                        loadPage(comments.get(comments.size() - 1).getId(), 10, 0);
                    else
                        loadPage(-1, 10, 0);
                }
            }
            // If loading is already false at the first check, the task ends at once; an interrupt
            // also ends the wait early.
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
         * Hides the pull-refresh indicator on the main thread once the wait has ended.
         */
        protected void finishRefresh(Void result) {
            pullRefreshList.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Fades an image in only the first time its URL completes, like FadeInListener in
     * CollectActivity, but with its own static URL list. A URL already faded in on that screen
     * therefore still fades in the first time it completes here.
     */
    private static class CommentFadeInListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

        static final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String url, View imageView, Bitmap bitmap) {
            // A null bitmap neither animates nor records the URL, so a later successful load still
            // fades in.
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
