/*
 * Inserts the tapped grid item into the comment input as an image. The name string at that
 * position becomes text covered by an ImageSpan of the matching faceIds3 drawable. The field shows
 * the picture while its text keeps the name, and the span is appended at the end of the text, not
 * at the cursor.
 */
package com.ixsarel.social;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final CommentActivity activity;

    EmojiItemClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ImageSpan imageSpan = new ImageSpan(activity.context,
                activity.faceIds3[position % activity.faceIds3.length]);
        SpannableString spanStr = new SpannableString(activity.faceNames3[position]);
        spanStr.setSpan(imageSpan, 0, activity.faceNames3[position].length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.inputField.append(spanStr);
    }
}
