/*
 * Profile tab showing the current user's avatar, name and counters, plus buttons that open other
 * screens. reloadUserInfo posts a UserInfoFetchRunnable; its response handler stores the user in
 * AppConfig and sends message 0 to this view's handler, whose callback calls updateUserInfo to
 * copy AppConfig.currentUser into the views. The constructor must add the inflated layout before
 * the bind methods run, because they look views up by id in this view's tree.
 */
package com.ixsarel.kannb.friends;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.kannb.ui.CircleImageView;

public class SelfTabView extends RelativeLayout {
    Context context;

    protected ImageLoader imageLoader;
    private DisplayImageOptions avatarOptions;
    private ImageLoadingListener imageListener;
    /**
     * Built with SelfTabMessageCallback, so message 0 from the network reply is handled by
     * updateUserInfo on this handler's thread.
     */
    Handler handler;
    private View shareButton;
    private View shareAttentionButton;
    private View shareCommentButton;
    private View myFriendsButton;
    private View favoritesButton;
    private View deliciousButton;
    private View settingButton;
    private View userInfoButton;
    private final int initialFlag = 0;
    private CircleImageView headerImage;
    private TextView headerTitle;
    private TextView goldCount;
    private TextView shareCount;
    private TextView attentCount;
    private TextView adviseCount;
    private View settingMask;
    private View myFriendsMask;

    public SelfTabView(Context context, ImageLoader imageLoader, ImageLoadingListener imageListener) {
        super(context);
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageListener = imageListener;
        // Created on the constructing thread, whose looper then runs both the posted fetch and the
        // redraw message.
        handler = new Handler(new SelfTabMessageCallback(this));
        View view = inflate(context, R.layout.tab_self, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added before binding, because findViewById searches this view's children and would
        // return null if it ran earlier.
        addView(view);
        this.avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        bindMaskViews();
        bindViews();
        bindClickListeners();
    }

    private void bindViews() {
        headerImage = (CircleImageView) findViewById(R.id.header_img);
        headerTitle = (TextView) findViewById(R.id.header_title);
        goldCount = (TextView) findViewById(R.id.gold_count);
        shareCount = (TextView) findViewById(R.id.share_count);
        attentCount = (TextView) findViewById(R.id.attent_count);
        adviseCount = (TextView) findViewById(R.id.advise_count);
    }

    public CircleImageView getHeaderImage() {
        return headerImage;
    }

    public void reloadUserInfo() {
        handler.post(new UserInfoFetchRunnable(this));
        // The mask is updated at once from the current count, not after the fetch completes.
        updateMaskVisibility();
    }

    public void updateUserInfo() {
        // Does nothing while currentUser is null, for example before any reply has arrived.
        if (AppConfig.currentUser != null) {
            // The default head is set first, so a null avatar leaves the placeholder rather than a
            // previous image.
            headerImage.setImageResource(R.drawable.normalhead);
            if (null != AppConfig.currentUser.avatar) {
                imageLoader.displayImage(AppConfig.currentUser.avatar,
                        headerImage, avatarOptions, imageListener);
            }
            headerTitle.setText(AppConfig.currentUser.name);
            // Each counter is turned into text by string concatenation, so 12 shows as "12" rather
            // than being passed to setText as a number.
            goldCount.setText(AppConfig.currentUser.gold + "");
            shareCount.setText(AppConfig.currentUser.share + "");
            attentCount.setText(AppConfig.currentUser.follow + "");
            adviseCount.setText(AppConfig.currentUser.fans + "");
        }
    }

    private void bindMaskViews() {
        settingMask = findViewById(R.id.btn_setting_mask);
        myFriendsMask = findViewById(R.id.btn_myfriends_mask);
    }

    private void updateMaskVisibility() {
        // The friends mask shows only when newFansCount is positive; 0 or a negative count hides
        // it.
        myFriendsMask.setVisibility(AppConfig.newFansCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Each button gets a listener holding this view, so the handlers can reach its context.
     */
    private void bindClickListeners() {
        shareButton = findViewById(R.id.self_share_btn);
        shareButton.setOnClickListener(new OpenDynamicOtherListener(this));
        shareAttentionButton = findViewById(R.id.self_share_attention);
        shareAttentionButton.setOnClickListener(new OpenFriendsTabListener(this));
        shareCommentButton = findViewById(R.id.self_share_comment);
        shareCommentButton.setOnClickListener(new OpenFansTabListener(this));
        myFriendsButton = findViewById(R.id.btn_myfriends);
        myFriendsButton.setOnClickListener(new OpenFansIfAnyListener(this));
        favoritesButton = findViewById(R.id.btn_favorites);
        favoritesButton.setOnClickListener(new OpenCollectListener(this));
        deliciousButton = findViewById(R.id.btn_delicious);
        deliciousButton.setOnClickListener(new OpenDarenWebListener(this));
        settingButton = findViewById(R.id.btn_setting);
        settingButton.setOnClickListener(new OpenSettingListener(this));
        userInfoButton = findViewById(R.id.userinfo_btn);
        userInfoButton.setOnClickListener(new UserInfoClickListener(this));
    }
}
