/*
 * Shows a private-message conversation with one other user, whose id and display name arrive as
 * the intent extras "id" and "name". onCreate registers a broadcast receiver, builds the views,
 * posts a history load and schedules handler message 1 one second later. Messages live in the
 * shared `messages` list, which MessageAdapter renders with a right-hand layout for the signed-in
 * user and a left-hand one for everyone else. Loads and sends run as Runnables posted to
 * `handler`, and LoadMessagesTask chooses the anchor message and direction for each
 * pull-to-refresh. A four-page ViewPager of expression grids supplies emoticons to the input box.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsarel.kannb.data.database.entity.PMChatEntity;
import com.ixsarel.kannb.expression.ExpressionManager;
import com.ixsarel.kannb.ui.CircleImageView;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.ui.EditTextFix;
import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.TimeFormatter;
import com.ixsarel.kannb.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PMChatActivity extends Activity {

	private Button sendButton;
	EditTextFix messageInput;
	PullToRefreshListView listView;
	private TextView titleView;
	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
	private GridView gridPage1;
	private GridView gridPage2;
	private GridView gridPage3;
	private GridView gridPage0;
	ViewPager viewPager;
	ArrayList<GridView> gridViews;
	int[] expressionImages1;
	String[] expressionNames1;
	int[] expressionImages2;
	String[] expressionNames2;
	int[] expressionImages3;
	String[] expressionNames3;
	int[] expressionImages4;
	String[] expressionNames4;

	/**
	 * Handler message code 2; onResume replaces any pending copy with a fresh one, and onPause and
	 * onDestroy remove it.
	 */
	private final int resumeWhat = 2;
	/**
	 * Handler message code 1, sent 1000 ms after onCreate and 400 ms after each postDelayedReload
	 * call.
	 */
	private final int loadWhat = 1;

	private ImageView pageIndicator0;
	private ImageView pageIndicator1;
	private ImageView pageIndicator2;
	private ImageView pageIndicator3;
	RelativeLayout pageSelectLayout;
	ImageButton keywordsButton;
	ImageButton emojiButton;
	private View deleteButton;

	MessageAdapter adapter;
	View noContentView;
	Context context = this;
	/**
	 * Messages with what 2 (resumeWhat) and 1 (loadWhat) are handled by PMChatHandlerCallback.
	 */
	Handler handler = new Handler(new PMChatHandlerCallback(this));
	/**
	 * While true, LoadMessagesTask ignores its direction and always asks for the newest page with
	 * anchor -1.
	 */
	boolean isInitialLoad = true;
	/**
	 * LoadMessagesTask's background thread keeps polling this flag and finishes only once it reads
	 * false, so whatever sets it must also clear it.
	 */
	public boolean isLoading = false;
	/**
	 * Tracks whether the expression panel is open; sendMessage resets it to false when it
	 * collapses the panel.
	 */
	boolean isEmojiPanelShown = false;
	/**
	 * Id of the conversation partner, 0 when the intent carries no "id" extra.
	 */
	int targetId;
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadingListener = new FadeInImageListener();
	/**
	 * Backing list for MessageAdapter; LoadMessagesTask anchors loadOlder requests on its last
	 * element and other requests on its first.
	 */
	List<PMChatEntity> messages = new ArrayList<PMChatEntity>();
	private String chatName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pmchat_main);
		targetId = this.getIntent().getIntExtra("id", 0);
		chatName = this.getIntent().getStringExtra("name");

		// Avatars are cached in memory and on disk, and EXIF orientation is applied when decoding.
		imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		
		IntentFilter myFilter = new IntentFilter();
		myFilter.addAction("com.ixsarel.kannb.pmchat");
		// The receiver field is set by a field initializer, so it already exists here; it is
		// unregistered in onDestroy.
		registerReceiver(receiver, myFilter);

		initViews();
		// The history load is posted first, the loading dialog is shown, and message 1 follows one
		// second later.
		reloadHistory();
		DialogHelper.showLoadingRes(context, R.string.load_ing);
		handler.sendEmptyMessageDelayed(loadWhat, 1000);
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(new CloseChatListener(this));

		titleView = ((TextView) findViewById(R.id.title));

		View root = findViewById(R.id.root_view);
		root.getViewTreeObserver()
				.addOnGlobalLayoutListener(new KeyboardLayoutListener(this, root));

		deleteButton = findViewById(R.id.delete_btn);
		deleteButton.setOnClickListener(new DeleteKeyClickListener(this));
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(new SendMessageClickListener(this));
		// 表情选择页
		pageSelectLayout = (RelativeLayout) findViewById(R.id.page_select);
		// 表情页小圆点
		pageIndicator0 = (ImageView) findViewById(R.id.page0_select);
		pageIndicator1 = (ImageView) findViewById(R.id.page1_select);
		pageIndicator2 = (ImageView) findViewById(R.id.page2_select);
		pageIndicator3 = (ImageView) findViewById(R.id.page3_select);

		noContentView = findViewById(R.id.no_content);

		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(new ChatRefreshListener(this));
		// BOTH enables pulling from the top and from the bottom; ChatRefreshListener handles both
		// gestures.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		SwipeListView swipeListView = listView.getRefreshableView();
		swipeListView.setRightViewWidth(0);
		swipeListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		adapter = new MessageAdapter(context);
		swipeListView.setAdapter(adapter);

		// 初始化表情数据
		expressionImages1 = ExpressionManager.getInstance(context).pageOneIcons;
		expressionNames1 = ExpressionManager.getInstance(context).pageOneKeys;
		expressionImages2 = ExpressionManager.getInstance(context).pageTwoIcons;
		expressionNames2 = ExpressionManager.getInstance(context).pageTwoKeys;
		expressionImages3 = ExpressionManager.getInstance(context).pageThreeIcons;
		expressionNames3 = ExpressionManager.getInstance(context).pageThreeKeys;
		expressionImages4 = ExpressionManager.getInstance(context).pageFourIcons;
		expressionNames4 = ExpressionManager.getInstance(context).pageFourKeys;

		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		keywordsButton = (ImageButton) this.findViewById(R.id.keywords_btn);
		// The keyboard button and the expression button have separate listeners for switching
		// between typing and the expression panel.
		keywordsButton.setOnClickListener(new ToggleInputPanelClickListener(this));
		emojiButton = (ImageButton) this.findViewById(R.id.biaoqing_btn);
		emojiButton.setOnClickListener(new ToggleInputPanelAltClickListener(this));
		messageInput = (EditTextFix) findViewById(R.id.et_sendmessage);
		messageInput.setOnEditorActionListener(new ChatEditorActionListener(this));
		titleView.setText(chatName);

		initExpressionGrids();
	}

	final void postDelayedReload() {
		handler.sendEmptyMessageDelayed(loadWhat, 400);
	}

	/**
	 * Rejects only zero-length text, so input made of spaces still goes through; on success it
	 * shows a sending dialog, hides the keyboard, collapses the expression panel and restores the
	 * expression button before posting SendPMRunnable.
	 */
	final void sendMessage() {
		String msg = messageInput.getText().toString();
		if (msg.length() <= 0) {
			AppUtils.showToast(context, R.string.invalid_msg_not_null);
		} else {
			DialogHelper.showLoadingRes(this, R.string.send_ing);
			AppUtils.hideKeyboard(context, getWindow().getCurrentFocus());
			isEmojiPanelShown = false;
			viewPager.setVisibility(View.GONE);
			pageSelectLayout.setVisibility(View.GONE);
			keywordsButton.setVisibility(View.GONE);
			emojiButton.setVisibility(View.VISIBLE);
			handler.post(new SendPMRunnable(this));
		}
	}

	/**
	 * 初始化表情列表
	 */
	private void initExpressionGrids() {
		LayoutInflater inflater = LayoutInflater.from(this);

		gridViews = new ArrayList<GridView>();
		gridPage0 = (GridView) inflater.inflate(R.layout.expression_grid, null);

		List<Map<String, Object>> listItems1 = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 24; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", expressionImages1[i]);
			listItems1.add(listItem);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(context, listItems1,
				R.layout.singleexpression, new String[] { "image" },
				new int[] { R.id.image });
		gridPage0.setAdapter(simpleAdapter);
		gridPage0.setOnItemClickListener(new FaceGridClickListener(this));
		gridViews.add(gridPage0);

		gridPage1 = (GridView) inflater.inflate(R.layout.expression_grid, null);

		List<Map<String, Object>> listItems2 = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 24; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", expressionImages2[i]);
			listItems2.add(listItem);
		}

		SimpleAdapter simpleAdapter2 = new SimpleAdapter(context, listItems2,
				R.layout.singleexpression, new String[] { "image" },
				new int[] { R.id.image });
		gridPage1.setAdapter(simpleAdapter2);
		gridPage1.setOnItemClickListener(new EmojiGridClickListener(this));
		gridViews.add(gridPage1);

		gridPage2 = (GridView) inflater.inflate(R.layout.expression_grid, null);

		List<Map<String, Object>> listItems3 = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 24; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", expressionImages3[i]);
			listItems3.add(listItem);
		}

		SimpleAdapter simpleAdapter3 = new SimpleAdapter(context, listItems3,
				R.layout.singleexpression, new String[] { "image" },
				new int[] { R.id.image });

		gridPage2.setAdapter(simpleAdapter3);
		gridPage2.setOnItemClickListener(new ExpressionGridClickListener(this));
		gridViews.add(gridPage2);

		gridPage3 = (GridView) inflater.inflate(R.layout.expression_grid, null);

		List<Map<String, Object>> listItems4 = new ArrayList<Map<String, Object>>();
		// The last page shows only 13 icons, not 24.
		for (int i = 0; i < 13; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", expressionImages4[i]);
			listItems4.add(listItem);
		}

		SimpleAdapter simpleAdapter4 = new SimpleAdapter(context, listItems4,
				R.layout.singleexpression, new String[] { "image" },
				new int[] { R.id.image });

		gridPage3.setAdapter(simpleAdapter4);
		gridPage3.setOnItemClickListener(new StickerGridClickListener(this));
		gridViews.add(gridPage3);

		EmojiPagerAdapter vPagerAdapter = new EmojiPagerAdapter(this);
		viewPager.setAdapter(vPagerAdapter);
		// Page changes only update the four dot indicators.
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	public void reloadHistory() {
		handler.post(new LoadChatRunnable(this));
	}

	public void reloadLatest() {
		handler.post(new RefreshChatRunnable(this));
	}

	/**
	 * msgId is the anchor message, with -1 meaning no anchor, pagesize is the page length, and
	 * pullMode is 0 or 1 as LoadMessagesTask passes it; all three go to FetchChatRunnable on the
	 * handler's thread.
	 */
	public void requestMessages(int msgId, int pagesize, int pullMode) {
		handler.post(new FetchChatRunnable(this, msgId, pagesize, pullMode));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Removing before sending keeps at most one message 2 pending, even when onResume runs
		// repeatedly.
		if (handler.hasMessages(resumeWhat)) {
			handler.removeMessages(resumeWhat);
		}
		handler.sendEmptyMessage(resumeWhat);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (handler.hasMessages(resumeWhat)) {
			handler.removeMessages(resumeWhat);
		}
	}

	/**
	 * isRightSide records which layout a row was inflated from, so getView can reject a recycled
	 * row from the other side.
	 */
	static class ViewHolder {
		CircleImageView avatarView;
		TextView timeView;
		TextView contentView;
		boolean isRightSide = false;
		int position;
	}

	/**
	 * Chooses each row's layout from the sender and rebinds time, text, long-press menu and avatar
	 * on every call.
	 */
	class MessageAdapter extends BaseAdapter {
		final PMChatActivity activity = PMChatActivity.this;
		private LayoutInflater inflater;

		public MessageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids; every position reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			final PMChatEntity dto = messages.get(position);
			// Messages whose uid matches AppConfig.userId use the right-hand layout; all others
			// use the left-hand one.
			if (dto.getUid() == AppConfig.userId) {
				if (convertView == null) {
					vh = new ViewHolder();
					convertView = inflater.inflate(R.layout.pmchat_item_right, null);
					vh.avatarView = (CircleImageView) convertView.findViewById(R.id.header_img);
					vh.timeView = (TextView) convertView.findViewById(R.id.comment_time);
					vh.contentView = (TextView) convertView.findViewById(R.id.comment);
					vh.isRightSide = true;
					convertView.setTag(vh);
				} else {
					vh = (ViewHolder) convertView.getTag();
					// The two layouts differ, so a recycled left-hand row is discarded and a
					// right-hand one is inflated in its place.
					if (!vh.isRightSide) {
						vh = new ViewHolder();
						convertView = inflater.inflate(R.layout.pmchat_item_right, null);
						vh.avatarView = (CircleImageView) convertView.findViewById(R.id.header_img);
						vh.timeView = (TextView) convertView.findViewById(R.id.comment_time);
						vh.contentView = (TextView) convertView.findViewById(R.id.comment);
						vh.isRightSide = true;
						convertView.setTag(vh);
					}
				}
			} else {
				if (convertView == null) {
					vh = new ViewHolder();
					convertView = inflater.inflate(R.layout.pmchat_item_left, null);
					vh.avatarView = (CircleImageView) convertView.findViewById(R.id.header_img);
					vh.timeView = (TextView) convertView.findViewById(R.id.comment_time);
					vh.contentView = (TextView) convertView.findViewById(R.id.comment);
					vh.isRightSide = false;
					convertView.setTag(vh);
				} else {
					vh = (ViewHolder) convertView.getTag();
					// Same check for the other side: a recycled right-hand row cannot show a
					// left-hand message.
					if (vh.isRightSide) {
						vh = new ViewHolder();
						convertView = inflater.inflate(R.layout.pmchat_item_left, null);
						vh.avatarView = (CircleImageView) convertView.findViewById(R.id.header_img);
						vh.timeView = (TextView) convertView.findViewById(R.id.comment_time);
						vh.contentView = (TextView) convertView.findViewById(R.id.comment);
						vh.isRightSide = false;
						convertView.setTag(vh);
					}
				}
			}

			vh.position = position;
			// The time is multiplied by 1000L to turn seconds into milliseconds; the long literal
			// keeps the product out of int range, since 1,500,000,000 s × 1000 is 1.5 × 10^12, far
			// above 2^31 − 1.
			vh.timeView.setText(TimeFormatter.formatTimeAgoWithSeconds(
					dto.getTime() * 1000L));
			// Content is turned into a spannable with expression images; if that throws, the trace
			// is printed and the text view keeps its previous, possibly recycled, text.
			try {
				final SpannableString ss = ExpressionManager.getInstance(context)
						.toSpannable(context, dto.getContent());
				vh.contentView.setText(ss);
			} catch (Exception e) {
				e.printStackTrace();
			}
			vh.contentView.setOnLongClickListener(new MessageLongClickListener(this, dto));

			// The default head image is set first so a recycled row never keeps the last user's
			// avatar while the new one loads or when the avatar string is null or empty.
			vh.avatarView.setImageResource(R.drawable.normalhead);
			if (dto.getAvatar() != null && dto.getAvatar().length() > 0) {
				imageLoader.displayImage(dto.getAvatar(), vh.avatarView,
						imageOptions, imageLoadingListener);
			}
			convertView.setOnClickListener(new NoOpClickListener(this));
			return convertView;
		}

	}

	/**
	 * Fades an image in over 500 ms only the first time a given URI finishes loading. The URI list
	 * is static and synchronized, so it is shared by every listener instance and every chat
	 * screen, and it grows by one entry per distinct URI.
	 */
	private static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		static final List<String> shownImageUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownImageUris.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					shownImageUris.add(imageUri);
				}
			}
		}
	}

	/**
	 * Picks an anchor and direction, posts the request, then blocks its background thread until
	 * isLoading is false. Example: with first id 50 and last id 41, loadOlder requests (41, 10, 1)
	 * and a normal refresh requests (50, 10, 0); an empty list or the initial load requests (-1,
	 * 10, 0).
	 */
	class LoadMessagesTask extends AsyncTask<Void, Void, Void> {

		private boolean loadOlder = false;

		public LoadMessagesTask(boolean loadOlder) {
			this.loadOlder = loadOlder;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (isInitialLoad) {
				// requestMessages only posts to `handler`, which was created on the main thread,
				// so the fetch itself runs there and not on this background thread.
				requestMessages(-1, 10, 0);
			} else if (loadOlder) {
				if (messages.size() > 0) {
					requestMessages(messages.get(messages.size() - 1).getId(),
							10, 1);
				} else {
					requestMessages(-1, 10, 0);
				}
			} else {
				if (messages.size() > 0) {
					requestMessages(messages.get(0).getId(), 10, 0);
				} else {
					requestMessages(-1, 10, 0);
				}
			}
			try {
				// Polls every 500 ms; an interrupt ends the wait early and lets the task finish
				// anyway.
				while (isLoading) {
					Thread.sleep(500);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after the wait ends, stopping the pull-to-refresh animation.
			onLoadComplete(result);
			super.onPostExecute(result);
		}

		protected void onLoadComplete(Void result) {
			listView.onRefreshComplete();
		}
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is dismissed, the receiver is unregistered and pending message 2 is
		// dropped, so none of them reach a destroyed activity.
		DialogHelper.dismiss();
		super.onDestroy();
		unregisterReceiver(receiver);
		if (handler.hasMessages(resumeWhat)) {
			handler.removeMessages(resumeWhat);
		}
	}
	
	/**
	 * Built during field initialization, before onCreate registers it.
	 */
	private BroadcastReceiver receiver = new PMChatReceiver(this);

	private class PageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pageIndex) {
			// The dot for the selected page gets page_focused and the other three get
			// page_unfocused; indices outside 0 to 3 change nothing.
			switch (pageIndex) {
			case 0:
				pageIndicator0.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				pageIndicator1.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
				pageIndicator3.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
				pageIndicator2.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
				break;
			case 1:
				pageIndicator1.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				pageIndicator0.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
				pageIndicator2.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
				pageIndicator3.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
				break;
			case 2:
				pageIndicator2.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				pageIndicator1.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
				pageIndicator0.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
				pageIndicator3.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
				break;
			case 3:
				pageIndicator3.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				pageIndicator1.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
				pageIndicator0.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
				pageIndicator2.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
			default:
				break;
			}
		}
	}

	/**
	 * Opens a cancelable list dialog titled with the sender's name, offering copy at index 0 and
	 * delete at index 1. The check index -1 leaves neither item checked, and ChatItemMenuListener
	 * receives the tapped index together with the message and context.
	 */
	public void showMessageMenu(Context context, final PMChatEntity dto) {
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
				context, R.style.DialogDefaultTheme);
		final String[] menuItems = {
				context.getString(R.string.chat_action_copy),
				context.getString(R.string.chat_action_delete),
		};

		ArrayAdapter<String> dialogListAdapter = new ArrayAdapter<String>(
				contextThemeWrapper,
				android.R.layout.simple_list_item_1,
				menuItems);
		AlertDialog.Builder dialog = UiUtils.createAlertDialogBuilder(context);
		dialog.setTitle(dto.getName());
		dialog.setSingleChoiceItems(dialogListAdapter, -1,
				new ChatItemMenuListener(this, dto, context));
		dialog.setCancelable(true);
		AlertDialog alert = dialog.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

}
