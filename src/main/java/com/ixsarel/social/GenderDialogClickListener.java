/*
 * Handles a choice in the gender dialog. It closes the dialog, builds a user-set request from the
 * saved token and the chosen gender code, shows a loading dialog and sends the request, and
 * GenderUpdateCallback handles the reply.
 */
package com.ixsarel.social;

import android.content.DialogInterface;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;
import com.ixsarel.kannb.ui.DialogHelper;

class GenderDialogClickListener implements DialogInterface.OnClickListener {

    final UserInfoActivity activity;
    GenderDialogClickListener(UserInfoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserSetParams sp = new UserSetParams();
        sp.token = AppConfig.getToken(activity.context);
        // Item 0 maps to gender code 1 and item 1 to code 2; UserInfoRefreshTask shows code 1 with
        // the man label.
        switch (which) {
            case 0:
                sp.gender = 1;
                break;
            case 1:
                sp.gender = 2;
                break;
        }
		DialogHelper.showLoadingRes(activity.context, R.string.set_ing);
        ApiCalls.userSet(activity.context, sp.getParams(), new GenderUpdateCallback(this,sp));
    }
}
