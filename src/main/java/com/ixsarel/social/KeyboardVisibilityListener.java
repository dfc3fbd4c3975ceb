/*
 * Infers whether the soft keyboard is open on each layout pass from the gap between the root
 * view's height and the watched view's height.
 */
package com.ixsarel.social;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommentActivity activity;

    private final View rootView;

    private int lastHeight;

    KeyboardVisibilityListener(CommentActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        this.lastHeight = 0;
    }

    @Override
    public void onGlobalLayout() {
        int nowKeyboardHeight = rootView.getRootView().getHeight() - rootView.getHeight();
        // Passes that leave the gap unchanged are skipped, so each change acts once. lastHeight
        // starts at 0, so the first pass with a nonzero gap acts.
        if (lastHeight == nowKeyboardHeight) {
            return;
        }
        lastHeight = nowKeyboardHeight;
        // A gap over 100 pixels counts as the keyboard being shown. For example, 1920 minus 1100
        // gives 820, so the emoji panel closes. Otherwise only the buttons are reset.
        if (nowKeyboardHeight > 100) {
            activity.emojiVisible = false;
            activity.pager.setVisibility(View.GONE);
            activity.pageIndicator.setVisibility(View.GONE);
            activity.keywordsButton.setVisibility(View.GONE);
            activity.emojiButton.setVisibility(View.VISIBLE);
        } else {
            activity.keywordsButton.setVisibility(View.GONE);
            activity.emojiButton.setVisibility(View.VISIBLE);
        }
    }
}
