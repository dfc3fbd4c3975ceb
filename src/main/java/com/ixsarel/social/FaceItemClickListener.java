/*
 * Inserts the tapped grid item into the comment input as an image. The faceNames0 string at that
 * position is wrapped in an ImageSpan of the matching faceIds0 drawable. The field displays the
 * picture, its text holds the name, and the span goes at the end of the text.
 */
package com.ixsarel.social;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class FaceItemClickListener implements AdapterView.OnItemClickListener {
    final CommentActivity activity;

    FaceItemClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ImageSpan imageSpan = new ImageSpan(activity.context,
                activity.faceIds0[position % activity.faceIds0.length]);
        SpannableString spanStr = new SpannableString(activity.faceNames0[position]);
        spanStr.setSpan(imageSpan, 0, activity.faceNames0[position].length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.inputField.append(spanStr);
    }
}
