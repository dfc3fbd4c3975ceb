/*
 * A tap on the delete button acts like pressing backspace in the chat input.
 */
package com.ixsarel.social;

import android.view.KeyEvent;
import android.view.View;

class DeleteKeyClickListener implements View.OnClickListener {
    final PMChatActivity activity;

    DeleteKeyClickListener(PMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only an ACTION_DOWN event is dispatched; no key-up event follows it.
        activity.messageInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
