/*
 * Edits the nickname handed in through the "nick" extra. saveNickName hides the keyboard and
 * rejects empty text with a toast. Otherwise it shows a loading dialog and asks the server through
 * ApiCalls.userExist with the nickname alone, and NickNameUpdateCallback receives the result
 * together with the name. onDestroy dismisses the loading dialog if it is still up.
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

public class ChangeNickNameActivity extends Activity implements TextView.OnEditorActionListener {
    Context context = this;
    private EditText nickEdit;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.userinfo_nick_name);
        String nick = getIntent().getStringExtra("nick");
        this.nickEdit = (EditText) findViewById(R.id.edit);
        this.nickEdit.setOnEditorActionListener(this);
        this.nickEdit.setText(nick);
        findViewById(R.id.btn_back).setOnClickListener(new NickNameCancelListener(this));
        findViewById(R.id.btn_finish).setOnClickListener(new NickNameSaveListener(this));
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

    /**
     * The keyboard is hidden even when the input is then rejected.
     */
    final void saveNickName() {
        AppUtils.hideKeyboard(this.context, getWindow().getCurrentFocus());
        String nikeName = this.nickEdit.getText().toString();
        if (nikeName == null || nikeName.length() <= 0) {
            AppUtils.showToast(this.context, R.string.invalid_msg_error_nikename);
            return;
        }
        DialogHelper.showLoadingRes(this.context, R.string.set_ing);
        // UserExistParams takes the nickname first and null for the phone slot, so only the name
        // is checked.
        ApiCalls.userExist(this.context, new UserExistParams(nikeName, null).getParams(), new NickNameUpdateCallback(this, nikeName));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action saves; true is returned for every action so the editor does no
        // default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                v.getText();
                saveNickName();
                break;
        }
        return true;
    }
}
