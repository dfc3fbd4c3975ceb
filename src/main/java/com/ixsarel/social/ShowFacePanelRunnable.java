package com.ixsarel.social;

import android.view.View;

/**
 * Shows the panel, its indicator and the keywords button, and hides the emoji button, reversing
 * the close path.
 */
class ShowFacePanelRunnable implements Runnable {
    final ToggleFacePanelClickListener parent;

    ShowFacePanelRunnable(ToggleFacePanelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.pager.setVisibility(View.VISIBLE);
        parent.activity.pageIndicator.setVisibility(View.VISIBLE);
        parent.activity.keywordsButton.setVisibility(View.VISIBLE);
        parent.activity.emojiButton.setVisibility(View.GONE);
    }
}
