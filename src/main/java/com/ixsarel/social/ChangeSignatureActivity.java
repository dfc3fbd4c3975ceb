/*
 * Edits the personal signature passed in the "sig" extra, using EditTextFix as the text field.
 * saveSignature does no validation. It hides the keyboard, shows a loading dialog, builds
 * UserSetParams with the stored token and the text, and sends them through ApiCalls.userSet,
 * giving ChangeSignatureSaveCallback the same params object. onDestroy dismisses any dialog left
 * showing.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.ui.EditTextFix;
import com.ixsarel.kannb.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class ChangeSignatureActivity extends Activity implements TextView.OnEditorActionListener {
    Context context = this;
    private EditTextFix signatureEdit;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.userinfo_signature);
        this.signatureEdit = (EditTextFix) findViewById(R.id.edit);
        this.signatureEdit.setOnEditorActionListener(this);
        String signature = getIntent().getStringExtra("sig");
        this.signatureEdit.setText(signature);
        findViewById(R.id.btn_back).setOnClickListener(new ChangeSignatureBackListener(this));
        findViewById(R.id.btn_finish).setOnClickListener(new ChangeSignatureSaveListener(this));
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

    final void saveSignature() {
        AppUtils.hideKeyboard(this.context, getWindow().getCurrentFocus());
        DialogHelper.showLoadingRes(this, R.string.set_ing);
        String signature = this.signatureEdit.getText().toString();
        DialogHelper.showLoadingRes(this.context, R.string.set_ing);
        UserSetParams param = new UserSetParams();
        // The token is read from AppConfig on each save rather than held by the activity.
        param.token = AppConfig.getToken(this.context);
        // Empty text is still sent, as "", so an emptied field is submitted rather than rejected.
        if (signature == null || signature.length() <= 0) {
            param.signature = "";
        } else {
            param.signature = signature;
        }
        // The callback gets the params object, not just the text, so it can see exactly what was
        // sent.
        ApiCalls.userSet(this.context, param.getParams(), new ChangeSignatureSaveCallback(this, param));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action saves; every action is reported handled.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                v.getText();
                saveSignature();
                break;
        }
        return true;
    }
}
