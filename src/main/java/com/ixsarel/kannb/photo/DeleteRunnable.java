/*
 * Removes the photo on the current page, together with the description at the same index, so the
 * two lists stay aligned. If photos remain, a new PhotoPagerAdapter is installed and the page
 * before the removed one is selected, or the first page when index 0 was removed, and the caption
 * is refreshed by hand. If the list is now empty, it is returned as "datalist" with RESULT_OK and
 * the screen closes, just as the back button does.
 */
package com.ixsarel.kannb.photo;

import android.app.Activity;
import android.content.Intent;

class DeleteRunnable implements Runnable {
    final DeleteConfirmListener confirmListener;

    DeleteRunnable(final DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void run() {
        int currentItem = confirmListener.deleteClickListener.activity.viewPager.getCurrentItem();
        confirmListener.deleteClickListener.activity.photoList.remove(currentItem);
        confirmListener.deleteClickListener.activity.descriptions.remove(currentItem);
        if (confirmListener.deleteClickListener.activity.photoList.size() > 0) {
            // A fresh adapter is set instead of reusing the old one, so every page view is rebuilt
            // from the shortened list.
            confirmListener.deleteClickListener.activity.adapter = confirmListener.deleteClickListener.activity.new PhotoPagerAdapter();
            confirmListener.deleteClickListener.activity.viewPager.setAdapter(confirmListener.deleteClickListener.activity.adapter);
            // Example: removing index 3 of 5 photos leaves 4 and selects index 2. Removing index 0
            // selects the new index 0, which held the old index 1.
            if (currentItem - 1 >= 0) {
                confirmListener.deleteClickListener.activity.viewPager.setCurrentItem(currentItem - 1);
                if (confirmListener.deleteClickListener.activity.descriptions.get(currentItem - 1) != null) {
                    confirmListener.deleteClickListener.activity.descText.setText(confirmListener.deleteClickListener.activity.descriptions.get(currentItem - 1));
                } else {
                    confirmListener.deleteClickListener.activity.descText.setText("");
                }
            } else {
                confirmListener.deleteClickListener.activity.viewPager.setCurrentItem(0);
                if (confirmListener.deleteClickListener.activity.descriptions.get(0) != null) {
                    confirmListener.deleteClickListener.activity.descText.setText(confirmListener.deleteClickListener.activity.descriptions.get(0));
                } else {
                    confirmListener.deleteClickListener.activity.descText.setText("");
                }
            }
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra("datalist", confirmListener.deleteClickListener.activity.photoList);
            confirmListener.deleteClickListener.activity.setResult(Activity.RESULT_OK, data);
            confirmListener.deleteClickListener.activity.finish();

        }
    }
}
