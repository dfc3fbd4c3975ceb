/*
 * OK-button handler of the delete confirmation dialog: shows a "deleting" loading dialog, then
 * sends a share-delete request built from the session token and the share's server id, with
 * DeleteDynamicCallback handling the reply.
 */
package com.ixsarel.kannb.friends;

import android.content.DialogInterface;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;
import com.ixsarel.kannb.data.params.ShareDeleteParams;
import com.ixsarel.kannb.ui.DialogHelper;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final DynamicEntity entity;

    final DeleteClickListener owner;
    ConfirmDeleteListener(DeleteClickListener owner, DynamicEntity entity) {
        this.owner=owner;
        this.entity=entity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.showLoadingRes(owner.owner.tab.context, R.string.delete_ing);
        // owner.owner reaches the DynamicAdapter and then its tab, whose context is used for the
        // dialog, the token and the request.
        ApiCalls.shareDelete(owner.owner.tab.context, new ShareDeleteParams(AppConfig.getToken(this.owner.owner.tab.context), entity.getId()).getParams(), new DeleteDynamicCallback(this, entity));
    }
}
