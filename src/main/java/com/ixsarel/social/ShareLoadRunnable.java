/*
 * Shows a loading dialog and requests the share by the activity's shareId, passing the reply to a
 * ShareDetailsLoadCallback built around this runnable.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.ShareGetDataParams;
import com.ixsarel.kannb.ui.DialogHelper;

class ShareLoadRunnable implements Runnable {

    final ShareDetailsActivity activity;

    ShareLoadRunnable(ShareDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogHelper.showLoadingRes(activity, R.string.load_ing);
        ApiCalls.shareGetData(activity.context, new ShareGetDataParams(AppConfig.getToken(
                activity.context), activity.shareId).getParams(), new ShareDetailsLoadCallback(this));
    }
}
