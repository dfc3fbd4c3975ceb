/*
 * Shows a two-button dialog asking to confirm deleting one chat message. ConfirmDeleteListener,
 * which starts the delete for that message, is passed first and ChatDeleteCancelListener second.
 */
package com.ixsarel.social;

import com.ixsarel.kannb.data.database.entity.PMChatEntity;
import com.ixsarel.kannb.util.AppUtils;

class ShowDeleteConfirmRunnable implements Runnable {

    final ChatItemMenuListener owner;

    private final PMChatEntity chatEntity;


    ShowDeleteConfirmRunnable(ChatItemMenuListener owner, PMChatEntity chatEntity) {
        this.owner = owner;
        this.chatEntity = chatEntity;
    }

    @Override
    public void run() {

        AppUtils.showTwoButtonDialog(owner.activity.context, R.string.delete_title,
                R.string.delete_chat_ensure, R.string.btn_ok, R.string.btn_cancel, new ConfirmDeleteListener(this, chatEntity),
                new ChatDeleteCancelListener(this));
    }
}
