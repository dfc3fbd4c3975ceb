/*
 * Switches the comment bar between the soft keyboard and the emoji panel, tracked by the
 * activity's emojiVisible flag. KeyboardVisibilityListener also clears the flag and hides the
 * panel when the keyboard appears, so the two must stay in step.
 */
package com.ixsarel.social;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixsarel.kannb.util.AppUtils;

class ToggleEmojiPanelClickListener implements View.OnClickListener {
    final CommentActivity activity;

    ToggleEmojiPanelClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.emojiVisible) {
            activity.emojiVisible = false;
            activity.pager.setVisibility(View.GONE);
            activity.pageIndicator.setVisibility(View.GONE);
            activity.keywordsButton.setVisibility(View.GONE);
            activity.emojiButton.setVisibility(View.VISIBLE);
            // Closing the panel restores emojiButton, then fakes a down and up tap 5 pixels inside
            // the field's right and bottom values, as ReplyCommentClickListener does, to bring the
            // keyboard back.
            activity.inputField.dispatchTouchEvent(MotionEvent
                    .obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_DOWN,
                            activity.inputField.getRight() - 5,
                            activity.inputField.getBottom() - 5, 0));
            activity.inputField.dispatchTouchEvent(MotionEvent
                    .obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_UP,
                            activity.inputField.getRight() - 5,
                            activity.inputField.getBottom() - 5, 0));
        } else {
            // The flag is set at once, but the panel only appears after the 200 ms delay below.
            activity.emojiVisible = true;
            AppUtils.hideKeyboard(activity.context, activity
                    .getWindow().getCurrentFocus());
            // Delaying until after the keyboard hides gives the keyboard time to close before the
            // panel takes its place.
            activity.handler.postDelayed(new ShowEmojiPanelRunnable(this), 200);
        }
    }
}
