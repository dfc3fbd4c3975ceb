/*
 * Shows and edits the current user's profile. initViews wires each row to its own listener class
 * that receives this activity, and hides the account row when loginState is 1. refreshUserInfo
 * posts UserInfoRefreshTask on the handler. onActivityResult first forwards results to the Umeng
 * SSO handler. It then sends a photo or album pick on to cropping and uploads the cropped image as
 * the new avatar.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.FileUploadParams;
import com.ixsarel.kannb.photo.picker.PictureActivityUtil;
import com.ixsarel.kannb.ui.CircleImageView;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.UiUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Profile screen. Each row opens its own editor, and the fields are refreshed on resume and on
 * every "com.ixsarel.kannb.userset" broadcast.
 */
public class UserInfoActivity extends Activity {
    private View headImageButton, nickNameButton, accountButton, phoneButton, sexButton, addressButton, signatureButton;
    CircleImageView headerImage;
    TextView nickNameText, phoneText, sexText, addressText, signatureText;
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    /**
     * A single listener instance serves every avatar load on this screen.
     */
    com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new AvatarImageLoadListener();
    /**
     * The list of shown URLs is static and synchronized, so it is shared by every instance and
     * outlives the activity. It is never cleared here.
     */
    private static class AvatarImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
        static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips both the fade and the record, so a URL that failed to load can
            // still fade in on a later success.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // FadeInBitmapDisplayer.animate(imageView, 500) runs only the first time a URL's bitmap is shown. Later
                // loads of the same URL skip it.
                boolean firstDisplay = !displayedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedUrls.add(imageUri);
                }
            }
        }
    }
    /**
     * Built in onCreate with memory and disk caching and EXIF orientation honoured; it stays null
     * until then.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

    /**
     * Refers to this activity itself; listeners and callbacks use it as their context.
     */
    Context context = this;
    /**
     * Created with the activity on the main thread, so tasks posted by refreshUserInfo run there.
     */
    Handler handler = new Handler();

    /**
     * Umeng social service under the descriptor "com.umeng.share". onCreate gives it a Sina SSO
     * handler, and onActivityResult forwards results to that handler.
     */
    final UMSocialService shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share",
            com.umeng.socialize.bean.RequestType.SOCIAL);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.userinfo_main);

        imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        shareService.getConfig().setSsoHandler(new com.umeng.socialize.sso.SinaSsoHandler());

        // 监听用户信息变更的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixsarel.kannb.userset");
        // This registration pairs with the unregisterReceiver call in onDestroy.
        registerReceiver(userSetReceiver, filter);

        initViews();
    }


    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(new UserInfoCloseListener(this));

        headImageButton = findViewById(R.id.btn_head_img);
        headImageButton.setOnClickListener(new AvatarPickListener(this));
        headerImage = (CircleImageView) findViewById(R.id.header_img);

        nickNameButton = findViewById(R.id.btn_nick_name);
        nickNameButton.setOnClickListener(new NickNameEditListener(this));
        nickNameText = (TextView) findViewById(R.id.nick_name);

        accountButton = findViewById(R.id.btn_account);
        accountButton.setOnClickListener(new WeiboBindClickListener(this));

        // Only loginState 1 hides both the account row and its divider.
        boolean isAnonymous = (AppConfig.loginState == 1);
        accountButton.setVisibility(isAnonymous ? View.GONE : View.VISIBLE);
        findViewById(R.id.account_diliver).setVisibility(isAnonymous ? View.GONE : View.VISIBLE);

        phoneButton = findViewById(R.id.btn_phone);
        phoneButton.setOnClickListener(new PhoneNumberEditListener(this));
        phoneText = (TextView) findViewById(R.id.phone);

        sexButton = findViewById(R.id.btn_sex);
        sexButton.setOnClickListener(new GenderEditListener(this));
        sexText = (TextView) findViewById(R.id.sex);

        addressButton = findViewById(R.id.btn_address);
        addressButton.setOnClickListener(new AddressEditListener(this));
        addressText = (TextView) findViewById(R.id.address);

        signatureButton = findViewById(R.id.btn_sig);
        signatureButton.setOnClickListener(new SignatureEditListener(this));
        signatureText = (TextView) findViewById(R.id.sig);
    }

    final void refreshUserInfo() {
        // Posting gives the broadcast receiver and onResume one shared path that runs on the
        // handler's thread.
        handler.post(new UserInfoRefreshTask(this));
    }

    private BroadcastReceiver userSetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUserInfo();
        }
    };

    /**
     * Shows a single-choice list of man, then woman. The checked index is gender - 1, so gender 1
     * checks man and 2 checks woman. A gender of 0 gives -1, and no item is checked. Choices go to
     * GenderDialogClickListener.
     */
    final void showGenderDialog(Context context) {
        // The themed wrapper styles only the list rows; the builder uses the plain context.
        final Context dialogContext = new ContextThemeWrapper(context, R.style.DialogDefaultTheme);
        String[] genders = new String[]{context.getString(R.string.userinfo_sex_man), context.getString(R.string.userinfo_sex_woman)};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_list_item_single_choice, genders);
        AlertDialog.Builder builder = UiUtils.createAlertDialogBuilder(context);
        builder.setTitle(R.string.userinfo_sex);
        builder.setSingleChoiceItems(adapter, AppConfig.currentUser.gender - 1, new GenderDialogClickListener(this));
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        // A touch outside the dialog closes it without changing the selection.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made by editor screens opened from here.
        refreshUserInfo();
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
        // Without this call, the receiver registered in onCreate would leak along with the
        // activity.
        unregisterReceiver(userSetReceiver);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // getSsoHandler picks the handler matching this request code. Any exception in SSO
            // handling is ignored, so the photo branch below still runs.
            final com.umeng.socialize.sso.UMSsoHandler handler = shareService.getConfig().getSsoHandler(requestCode);
            if (handler != null) {
                handler.authorizeCallBack(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
        }


        // Photo and album results go to cropWithSize. The crop result carries the image whose file
        // is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureActivityUtil.REQUEST_TAKE_PHOTO:
                case PictureActivityUtil.REQUEST_ALBUM:
                    // cropWithSize starts a crop whose result returns to this method as
                    // REQUEST_CROP.
                    PictureActivityUtil.cropWithSize(this, data);
                    break;
                case PictureActivityUtil.REQUEST_CROP:
                    // 获取sd卡中的图片文件名
                    final String imageFilePath = PictureActivityUtil.getImageFilePath(this, data);

                    // 更新头像显示
                    DialogHelper.showLoadingRes(this, R.string.update_ing);
                    // The loading dialog is shown before the upload starts; UserInfoAvatarUploadCallback
                    // handles the response.
                    ApiCalls.userUpload(context,
                            new FileUploadParams(AppConfig.getToken(context), new File(imageFilePath), null, null), new UserInfoAvatarUploadCallback(this));
                    break;
            }

        }
    }
}
