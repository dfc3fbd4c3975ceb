/*
 * Acts on the choice picked in a chat message's item menu dialog. Item 0 copies the message text
 * to the clipboard, and item 1 posts a runnable to the chat screen's handler that asks for delete
 * confirmation.
 */
package com.ixsarel.social;

import android.content.Context;
import android.content.DialogInterface;

import com.ixsarel.kannb.data.database.entity.PMChatEntity;
import com.ixsarel.kannb.util.AppUtils;

class ChatItemMenuListener implements DialogInterface.OnClickListener {

    final PMChatActivity activity;

    private final PMChatEntity chatEntity;
    private final Context context;

    ChatItemMenuListener(PMChatActivity activity, PMChatEntity chatEntity, Context context) {
        this.activity = activity;
        this.chatEntity = chatEntity;
        this.context = context;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the switch, so it closes whatever was chosen; indexes
        // other than 0 and 1 do nothing else.
        dialog.dismiss();
        switch (which) {
            case 0://copy
                AppUtils.copyToClipboard(chatEntity.getContent(), context);
                break;
            case 1://del

                // Nothing is deleted here; deletion waits for the confirmation dialog that
                // ShowDeleteConfirmRunnable builds.
                activity.handler.post(new ShowDeleteConfirmRunnable(this, chatEntity));

                break;
        }
    }

}
