/*
 * Inserts the tapped expression into the chat input as its name text carrying an image span, so
 * the field displays the picture but keeps the name as text.
 */
package com.ixsarel.social;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class ExpressionGridClickListener implements AdapterView.OnItemClickListener {

    final PMChatActivity activity;


    ExpressionGridClickListener(PMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only the image index wraps: position 12 with 10 images shows image 2, while
        // expressionNames3 is read at position 12 directly.
        ImageSpan imageSpan = new ImageSpan(activity.context,activity.expressionImages3[position%activity.expressionImages3.length]);
        SpannableString str = new SpannableString(activity.expressionNames3[position]);
        str.setSpan(imageSpan, 0, activity.expressionNames3[position].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.messageInput.append(str);
    }
}
