/*
 * On each layout pass, infers the soft keyboard from how much shorter a ResizeLayout is than its
 * root view and records that in the layout's fields. When room runs short, it shifts the layout up
 * with a negative top margin.
 */
package com.ixsarel.kannb.ui;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ResizeLayout layout;
    private int previousHeight;

    KeyboardLayoutListener(ResizeLayout layout) {
        this.layout = layout;
        previousHeight = 0;
    }

    @Override
    public void onGlobalLayout() {
        int height = layout.getRootView().getHeight() - layout.getHeight();
        if (previousHeight != height) {
            previousHeight = height;
            if (height > 100) {
                layout.keyboardShown = true;
                layout.keyboardHeight = height;
            } else {
                layout.normalHeightDiff = height;
                layout.keyboardShown = false;
            }
            // Only a negative result changes the margin: it becomes the top margin while the
            // keyboard shows and is reset to zero otherwise.
            int left = (int) (layout.initialHeight - 306.0F * layout.density - layout.keyboardHeight + layout.normalHeightDiff);
            if (left < 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
                params.setMargins(0, layout.keyboardShown ? left : 0, 0, 0);
                layout.setLayoutParams(params);
            }
        }
    }
}
