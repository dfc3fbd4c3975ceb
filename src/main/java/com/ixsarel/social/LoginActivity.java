/*
 * Runs the login screen. On create it clears the session, starts an update check and prefills the
 * phone and password fields with decoded values from preferences. It then hands each button to a
 * listener class and registers a receiver for the WeChat token broadcast. Phone login goes through
 * attemptLogin, which validates input before posting MobileLoginTask. The token and WeChat paths
 * set AppConfig.sessionKey, show the shared loading dialog and post their runnables to a Handler.
 * The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.NotifyGetPushParams;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.DesCipher;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONObject;

public class LoginActivity extends Activity {
    /**
     * Preference keys for the saved phone and password. initViews reads them and decodes non-empty
     * values.
     */
    private static final String SNS_USER = "com.ixsarel.kannb.user";
    private static final String SNS_PASSWORD = "com.ixsarel.kannb.password";
    /**
     * The only action tokenReceiver is registered for, so a sender must use this exact string.
     */
    private static final String ACTION_CHECK_TOKEN = "com.ixsarel.kannb.getwechattoken";
    private View loginButton;
    private View registerButton;
    private View sinaLoginButton;
    private View wechatLoginButton;
    private EditText userInput;
    EditText passwordInput;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * main looper after the current event finishes.
     */
    private Handler handler = new Handler();
    Context context = LoginActivity.this;
    private String pendingToken;
    /**
     * Its config supplies the SSO handler that onActivityResult forwards third-party login results
     * to.
     */
    final UMSocialService shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService(
            "com.umeng.share", com.umeng.socialize.bean.RequestType.SOCIAL);

    private BroadcastReceiver tokenReceiver = new WechatLoginReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);

        // Clears the session first, so every login path below starts without a previous session.
        AppConfig.clearSession();
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // The update check runs on any network and without the automatic popup.
        UmengUpdateAgent.update(this);

        initViews();
        pendingToken = "";
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CHECK_TOKEN);
        // Paired with unregisterReceiver in onDestroy; an activity that never reached this line
        // would fail there.
        registerReceiver(tokenReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        // Closes any loading dialog a login method showed, so it is not left attached to a
        // destroyed window.
        DialogHelper.dismiss();
        super.onDestroy();
        unregisterReceiver(tokenReceiver);
    }

    private void initViews() {
        // Stored credentials are kept encoded and decoded before display
        String savedUser = AppUtils.getStringPref(this, SNS_USER);
        // A null or empty preference is kept as is. setText(null) then leaves the field empty.
        if (savedUser != null && savedUser.length() > 0) {
            savedUser = DesCipher.xorDecode(savedUser);
        }
        String savedPass = AppUtils.getStringPref(this, SNS_PASSWORD);
        if (savedPass != null && savedPass.length() > 0) {
            savedPass = DesCipher.xorDecode(savedPass);
        }

        findViewById(R.id.login_close).setOnClickListener(new CloseClickListener(LoginActivity.this));

        userInput = (EditText) findViewById(R.id.input_user);
        // The watcher is added before setText, so it also sees the prefilled value.
        userInput.addTextChangedListener(new ClearTextWatcher(this));
        userInput.setText(savedUser);

        passwordInput = (EditText) findViewById(R.id.input_password);
        passwordInput.setText(savedPass);

        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new ResetLoginClickListener(LoginActivity.this));

        registerButton = findViewById(R.id.btn_register);
        registerButton.setOnClickListener(new RegisterClickListener(LoginActivity.this));

        sinaLoginButton = findViewById(R.id.login_sina);
        sinaLoginButton.setOnClickListener(new SinaLoginClickListener(LoginActivity.this));

        wechatLoginButton = findViewById(R.id.login_wechat);
        wechatLoginButton.setOnClickListener(new WechatLoginClickListener(this));
    }

    /**
     * Stores the token as sessionKey before posting, so WeiboLoginRunnable reads the new key when
     * it runs.
     */
    final void loginWithToken(String token) {
        AppUtils.hideKeyboard(this, this.getWindow().getCurrentFocus());
        AppConfig.sessionKey = token;
        DialogHelper.showLoadingRes(this, R.string.login_ing);
        handler.post(new WeiboLoginRunnable(this, token));
    }

    void loginWithUserInfo(String token, JSONObject wechatUserInfo) {
        AppUtils.hideKeyboard(this, this.getWindow().getCurrentFocus());
        AppConfig.sessionKey = token;
        DialogHelper.showLoadingRes(this, R.string.login_ing);
        handler.post(new WeChatUserLoginRunnable(this, token,
                wechatUserInfo));
    }

    /**
     * Checks run in order: empty user, empty password (same message), phone format, then password
     * length. For example, "abc" with "123456" passes both emptiness checks and fails at
     * isPhoneNumber.
     */
    final void attemptLogin() {
        AppUtils.hideKeyboard(this, this.getWindow().getCurrentFocus());

        String username = userInput.getEditableText().toString();
        String password = passwordInput.getEditableText().toString();

        if (TextUtils.isEmpty(username)) {
            AppUtils.showToast(this, R.string.invalid_msg_error_no);
        } else if (TextUtils.isEmpty(password)) {
            AppUtils.showToast(this, R.string.invalid_msg_error_no);
        } else if (!AppUtils.isPhoneNumber(username)) {
            AppUtils.showToast(this, R.string.invalid_msg_error_phone_no);
        } else if (!AppUtils.isPasswordLengthValid(password)) {
            AppUtils.showToast(this, R.string.invalid_msg_error_password);
        } else {
            // Blanks the stored token before a phone login. Here sessionKey gets the username,
            // whereas the token paths set it to the token.
            AppUtils.putStringPref(this, "com.ixsarel.kannb.token", "");
            AppConfig.sessionKey = username;
            DialogHelper.showLoadingRes(this, R.string.login_ing);
            handler.post(new MobileLoginTask(this, username, password));
        }
    }

    public void syncPushSettings() {
        // The token comes from AppConfig and not from a field, so this needs a login that has
        // already stored one. PushSettingsCallback handles the reply.
        NotifyGetPushParams pushParams = new NotifyGetPushParams(AppConfig.getToken(context));

        ApiCalls.notifyGetPush(context, pushParams.getParams(), new PushSettingsCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so each visible period is counted as one analytics
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        com.umeng.socialize.sso.UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
                requestCode);
        // A null handler means the request code belongs to no SSO flow, and the result is ignored.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    final void onTokenReceived(String weChatCode) {
        // new Handler() binds to the calling thread's looper and throws on a thread without one,
        // so the caller must run on a looper thread.
        Handler handler = new Handler();
        handler.post(new WeChatTokenRunnable(this, weChatCode));
    }

    void handleLoginCallback(String token, String uid) {
        // Same looper requirement as onTokenReceived. The token and uid go to WeChatUidRunnable
        // unchanged.
        Handler handler = new Handler();
        handler.post(new WeChatUidRunnable(this, token, uid));
    }
}
