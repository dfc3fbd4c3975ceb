/*
 * Makes a tap act like the keyboard's delete key. It sends a single key-down delete event to the
 * comment input field, which edits its text as a backspace would.
 */
package com.ixsarel.social;

import android.view.KeyEvent;
import android.view.View;

class BackspaceClickListener implements View.OnClickListener {
    final CommentActivity activity;

    BackspaceClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
