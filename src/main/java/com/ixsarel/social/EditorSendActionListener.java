/*
 * Sends the comment when the keyboard's send action fires. The field text is logged and then
 * CommentActivity.sendComment runs; any other editor action is ignored.
 */
package com.ixsarel.social;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixsarel.kannb.util.LogUtil;

class EditorSendActionListener implements TextView.OnEditorActionListener {
    final CommentActivity activity;

    EditorSendActionListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                LogUtil.log("CommentActivity", v.getText().toString());
                activity.sendComment();
                break;
            default:
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs, even after a send.
        return false;
    }
}
