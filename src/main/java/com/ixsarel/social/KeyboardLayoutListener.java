/*
 * Runs on every global layout of the chat screen, but acts only when the measured keyboard height
 * changes.
 */
package com.ixsarel.social;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Chat's keyboard detection: root height minus content height; the emoji panel closes when the
 * keyboard shows.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PMChatActivity activity;

    private final View rootView;

    /**
     * Starts at 0. When the height equals the last one the method returns early, so repeated
     * layouts do nothing.
     */
    private int lastHeight;

    KeyboardLayoutListener(PMChatActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        int nowKeyboardHeight = rootView.getRootView().getHeight() - rootView.getHeight();
        if (lastHeight == nowKeyboardHeight) {
            return;
        }
        lastHeight = nowKeyboardHeight;
        // A height above 100 pixels counts as the keyboard being open. For example, a 1920 root
        // with an 1100 content view gives 820, which hides the emoji panel.
        if (nowKeyboardHeight > 100) {
            activity.isEmojiPanelShown = false;
            activity.viewPager.setVisibility(View.GONE);
            activity.pageSelectLayout.setVisibility(View.GONE);
        }
        // The button swap runs on every height change, whether the keyboard opened or closed.
        activity.keywordsButton.setVisibility(View.GONE);
        activity.emojiButton.setVisibility(View.VISIBLE);
    }
}
