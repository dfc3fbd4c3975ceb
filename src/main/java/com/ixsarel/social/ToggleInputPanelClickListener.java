/*
 * Toggles PMChatActivity between the emoji panel and the soft keyboard. The state lives in the
 * activity's isEmojiPanelShown field, not in the listener, so every instance on any button reads
 * the same flag. Closing the panel hides it at once and sends a synthetic tap to the message
 * input. Opening it hides the keyboard first and posts this object to the activity's handler, so
 * run shows the panel 200 ms later.
 */
package com.ixsarel.social;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixsarel.kannb.util.AppUtils;

/**
 * Switches between the emoji panel and the soft keyboard; run() shows the panel after the
 * keyboard has gone.
 */
class ToggleInputPanelClickListener implements View.OnClickListener, Runnable {
    final PMChatActivity activity;

    ToggleInputPanelClickListener(PMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag changes before any view does, so the next click always takes the other branch.
        if (activity.isEmojiPanelShown) {
            activity.isEmojiPanelShown = false;
            activity.viewPager.setVisibility(View.GONE);
            activity.pageSelectLayout.setVisibility(View.GONE);
            activity.keywordsButton.setVisibility(View.GONE);
            activity.emojiButton.setVisibility(View.VISIBLE);
            // A tap inside the field's bottom-right corner refocuses it as a user tap would.
            for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
                // ACTION_DOWN is sent before ACTION_UP so the field gets a complete tap. Both
                // events use the current uptime as down time and event time, at a point 5 px in
                // from the input's right and bottom edges.
                activity.messageInput.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), action, activity.messageInput.getRight() - 5,
                        activity.messageInput.getBottom() - 5, 0));
            }
        } else {
            activity.isEmojiPanelShown = true;
            AppUtils.hideKeyboard(activity.context, activity.getWindow().getCurrentFocus());
            // The panel is not shown here. Posting this object with a delay makes run show the
            // views after the keyboard has had time to close.
            activity.handler.postDelayed(this, 200);
        }
    }

    @Override
    public void run() {
        // This reverses the closing branch: the pager, page selector and keywords button appear
        // and the emoji button is hidden.
        activity.viewPager.setVisibility(View.VISIBLE);
        activity.pageSelectLayout.setVisibility(View.VISIBLE);
        activity.keywordsButton.setVisibility(View.VISIBLE);
        activity.emojiButton.setVisibility(View.GONE);
    }
}
