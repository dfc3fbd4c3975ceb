/*
 * Runs a registration screen: phone and password are checked locally, the number is checked with
 * the server through ApiCalls.userExist, and callback classes then carry on to login, push-setting
 * sync, a nickname update and avatar upload. Requests start here, and results come back through
 * callback objects, a Handler that hands messages to RegisterHandlerCallback, and a broadcast
 * receiver for login and register actions, live from onCreate until onDestroy. The avatar goes
 * from camera or album, through cropping, to upload in onActivityResult.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.FileUploadParams;
import com.ixsarel.kannb.data.params.NotifyGetPushParams;
import com.ixsarel.kannb.data.params.UserExistParams;
import com.ixsarel.kannb.data.params.UserLoginParams;
import com.ixsarel.kannb.photo.picker.PictureActivityUtil;
import com.ixsarel.kannb.ui.CircleImageView;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class RegisterActivity extends Activity {

    View nextButton;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText passwordInput;
    //头像
    private CircleImageView avatarView;

    final private int requestState = 0;

    View prevButton;
    View finishButton;
    String tempValue = "";
    Context context = this;

    /**
     * Created on the main thread, so RegisterHandlerCallback handles its messages there.
     */
    Handler handler = new Handler(new RegisterHandlerCallback(this));

    /**
     * Registered in onCreate and unregistered in onDestroy; the two must stay paired, since
     * unregistering a receiver that was never registered throws.
     */
    private BroadcastReceiver resultReceiver = new RegisterResultReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_main);
        initViews();
        //广播的动作
        IntentFilter filter = new IntentFilter();
        // Only these two actions reach resultReceiver.
        filter.addAction("com.ixsarel.kannb.userlogin");
        filter.addAction("com.ixsarel.kannb.userregister");
        registerReceiver(this.resultReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        DialogHelper.dismiss();
        super.onDestroy();
        unregisterReceiver(this.resultReceiver);
    }

    private void initViews() {
        this.phoneInput = (EditText) findViewById(R.id.input_user);
        this.passwordInput = (EditText) findViewById(R.id.input_password);
        this.nameInput = (EditText) findViewById(R.id.input_name);
        this.avatarView = (CircleImageView) findViewById(R.id.img_head);
        this.avatarView.setOnClickListener(new RegisterPhotoClickListener(this));

        this.finishButton = findViewById(R.id.btn_finish);
        this.finishButton.setOnClickListener(new RegisterFinishClickListener(this));
        this.nextButton = findViewById(R.id.btn_next);
        this.nextButton.setOnClickListener(new RegisterSubmitClickListener(this));
        this.prevButton = findViewById(R.id.btn_pre);
        this.prevButton.setOnClickListener(new RegisterPrevClickListener(this));

    }

    /**
     * 提交注册
     */
    final void submitRegister() {
        AppUtils.hideKeyboard(this, getWindow().getCurrentFocus());

        // Checks run in order and stop at the first failure, with one toast each: empty phone,
        // empty password (same message), bad phone format, then bad password length.
        String user = this.phoneInput.getEditableText().toString();
        String password = this.passwordInput.getEditableText().toString();

        //验证电话是否填写
        if (TextUtils.isEmpty(user)) {
            AppUtils.showToast(this, R.string.invalid_msg_error_no);
        }
        //验证密码是否填写
        else if (TextUtils.isEmpty(password)) {
            AppUtils.showToast(this, R.string.invalid_msg_error_no);
        }
        //如果号码格式不对  则弹出吐丝
        else if (!AppUtils.isPhoneNumber(user)) {
            AppUtils.showToast(this, R.string.invalid_msg_error_phone_no);
        }
        //如果密码不符合要求
        else if (!AppUtils.isPasswordLengthValid(password)) {
            AppUtils.showToast(this, R.string.invalid_msg_error_password);
        }
        //如果前面验证都通过   则向服务器检查该号码
        else {
            //保存填写的号码
            AppConfig.sessionKey = user;
            //请求的提示信息
            DialogHelper.showLoadingRes(this, R.string.register_ing);
            // The phone goes in as the second UserExistParams argument with null first;
            // updateNickname uses the reverse order. The number is kept in AppConfig.sessionKey
            // and RegisterPhoneCheckCallback gets both values to continue with.
            ApiCalls.userExist(this.context, new UserExistParams(null, user).getParams(),//请求服务器
                    new RegisterPhoneCheckCallback(this, user, password));

        }
    }

    /**
     * 登陆函数的定义
     */
    final void login(String user, String password) {
        // Unlike submitRegister and updateNickname, shows no loading dialog of its own;
        // LoginResultCallback handles the reply.
        AppUtils.hideKeyboard(this, getWindow().getCurrentFocus());//隐藏软键盘
        //手机登陆界面
        ApiCalls.userLogin(this.context, new UserLoginParams("MOBILE", user, password).getParams()
                , new LoginResultCallback(this));
    }

    /**
     * 推送设置
     */
    public void syncPushSettings() {
        //请求服务器
        ApiCalls.notifyGetPush(this.context, new NotifyGetPushParams(AppConfig.getToken(this.context)).getParams()//token的令牌
                , new RegisterPushSettingsCallback(this));
    }


    /**
     * 注册后 的昵称更新
     */
    final void updateNickname() {
        AppUtils.hideKeyboard(this, getWindow().getCurrentFocus());//影藏的键盘事件
        String nikename = this.nameInput.getEditableText().toString();
        // Only a non-empty nickname is checked with the server, as the first UserExistParams
        // argument; empty input only shows a toast.
        if (nikename != null && nikename.length() != 0) {
            DialogHelper.showLoadingRes(this, R.string.update_ing);
            ApiCalls.userExist(this.context, new UserExistParams(nikename, null).getParams(),//向用户端发送信号
                    new RegisterNicknameCallback(this, nikename));
        } else {
            //用户昵称不能为空，要不就吐出
            AppUtils.showToast(this, R.string.invalid_msg_error_nikename);
        }
    }

    // 拍照或者选择图片之后的回调   比如：相机退出之后  需要做一些操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 拍照或选择图片返回结果
            case PictureActivityUtil.REQUEST_TAKE_PHOTO:
                // Camera and album results both go to cropping, whose result comes back later here
                // as REQUEST_CROP.
                PictureActivityUtil.cropWithSize(this, data);
                break;
            case PictureActivityUtil.REQUEST_ALBUM:
                PictureActivityUtil.cropWithSize(this, data);
                break;
            // 剪切图片返回结果的返回
            case PictureActivityUtil.REQUEST_CROP:
                // 裁剪完成后 显示并上传头像
                String imagePath = PictureActivityUtil.getImageFilePath(this, data);
                // The cropped file is decoded for the avatar preview, then the same file is
                // uploaded with the user's token while a loading dialog shows.
                this.avatarView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                DialogHelper.showLoadingRes(this, R.string.update_ing);
                ApiCalls.userUpload(this.context, new FileUploadParams(AppConfig.getToken(this.context), new File(imagePath), null, null)//上传头像
                        , new RegisterAvatarUploadCallback(this));//请求回调
                break;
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
}
