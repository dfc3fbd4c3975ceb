/*
 * Positive-button handler of the chat delete confirmation. It shows a deleting dialog and sends a
 * delete request for the chosen message, signed with the stored token. DeleteChatCallback does the
 * local removal once the server answers.
 */
package com.ixsarel.social;

import android.content.DialogInterface;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.entity.PMChatEntity;
import com.ixsarel.kannb.data.params.PMDeleteParams;
import com.ixsarel.kannb.ui.DialogHelper;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final ShowDeleteConfirmRunnable owner;

    private final PMChatEntity chatEntity;

    ConfirmDeleteListener(ShowDeleteConfirmRunnable owner, PMChatEntity chatEntity) {
        this.owner = owner;
        this.chatEntity = chatEntity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        DialogHelper.showLoadingRes(owner.owner.activity.context, R.string.delete_ing);
        // owner.owner.activity leads back through ShowDeleteConfirmRunnable and
        // ChatItemMenuListener to the chat screen. The entity's id tells the server which message
        // to delete.
        ApiCalls.pmDelete(owner.owner.activity.context, new PMDeleteParams(AppConfig.getToken(
                        owner.owner.activity.context), chatEntity.getId()).getParams(),
                new DeleteChatCallback(this, chatEntity));
    }

}
