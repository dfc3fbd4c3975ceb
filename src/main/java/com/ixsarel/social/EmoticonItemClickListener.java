/*
 * Inserts the tapped grid item into the comment input as an image. The faceNames2 string at that
 * position becomes text covered by an ImageSpan of the matching faceIds2 drawable. The span is
 * always appended after the existing text, not at the cursor.
 */
package com.ixsarel.social;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class EmoticonItemClickListener implements AdapterView.OnItemClickListener {
    final CommentActivity activity;

    EmoticonItemClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ImageSpan imageSpan = new ImageSpan(activity.context,
                activity.faceIds2[position % activity.faceIds2.length]);
        SpannableString spanStr = new SpannableString(activity.faceNames2[position]);
        spanStr.setSpan(imageSpan, 0, activity.faceNames2[position].length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.inputField.append(spanStr);
    }
}
