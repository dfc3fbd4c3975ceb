/*
 * Handles the keyboard's send action in the chat input. When the editor reports IME_ACTION_SEND,
 * it logs the field's text and asks the chat screen to send the message.
 */
package com.ixsarel.social;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixsarel.kannb.util.LogUtil;

class ChatEditorActionListener implements TextView.OnEditorActionListener {

    final PMChatActivity activity;

    ChatEditorActionListener(PMChatActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND: {//发送
                LogUtil.info("CommentActivity", v.getText().toString());

                activity.sendMessage();
                break;
            }
        }

        // Returning false for every action, send included, tells the editor the event was not
        // consumed.
        return false;
    }
}
