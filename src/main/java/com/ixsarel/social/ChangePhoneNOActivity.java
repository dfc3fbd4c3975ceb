/*
 * Takes a new phone number, starting from an empty field, and checks it with the server.
 * savePhoneNo first requires AppUtils.isPhoneNumber to accept the text; otherwise only a toast is
 * shown. An accepted number hides the keyboard, shows a loading dialog and goes to
 * ApiCalls.userExist with the phone alone, and PhoneExistCallback is handed the number for the
 * follow-up. onDestroy dismisses any dialog still showing.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserExistParams;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class ChangePhoneNOActivity extends Activity implements TextView.OnEditorActionListener {
    Context context = this;
    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.userinfo_phoneno);
        this.phoneEdit = (EditText) findViewById(R.id.edit);
        this.phoneEdit.setOnEditorActionListener(this);
        findViewById(R.id.btn_back).setOnClickListener(new ChangePhoneNoBackListener(this));
        findViewById(R.id.btn_finish).setOnClickListener(new ChangePhoneNoSaveListener(this));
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

    final void savePhoneNo() {
        String phoneNo = this.phoneEdit.getText().toString();
        // The format is checked before anything visible happens, so rejected input leaves no
        // loading dialog on screen.
        if (AppUtils.isPhoneNumber(phoneNo)) {
            AppUtils.hideKeyboard(this.context, getWindow().getCurrentFocus());
            DialogHelper.showLoadingRes(this, R.string.set_ing);
            if (phoneNo == null || phoneNo.length() <= 0) {
                AppUtils.showToast(this.context, R.string.invalid_msg_error_nikename);
                return;
            }
            DialogHelper.showLoadingRes(this.context, R.string.set_ing);
            // The nickname slot is null here, the reverse of the nickname screen, so only the
            // number is checked.
            ApiCalls.userExist(this.context, new UserExistParams(null, phoneNo).getParams(), new PhoneExistCallback(this, phoneNo));
            return;
        }
        AppUtils.showToast(this, R.string.invalid_msg_error_phone_no);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action saves; every action is reported handled so the editor does no
        // default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                v.getText();
                savePhoneNo();
                break;
        }
        return true;
    }
}
