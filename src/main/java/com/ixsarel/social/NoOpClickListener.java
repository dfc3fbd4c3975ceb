/*
 * An empty click handler for chat rows; it holds the message adapter it was created with.
 */
package com.ixsarel.social;

import android.view.View;

/** Swallows taps on a chat row. */
class NoOpClickListener implements View.OnClickListener {
    final PMChatActivity.MessageAdapter adapter;

    NoOpClickListener(PMChatActivity.MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
