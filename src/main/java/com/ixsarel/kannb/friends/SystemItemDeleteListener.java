/*
 * Delete action for one system-notification row. On click it shows a deleting progress dialog and
 * sends a delete request carrying the session token and the entity's id. The reply goes to
 * SystemDeleteCallback, which receives both this listener and the entity.
 */
package com.ixsarel.kannb.friends;

import android.view.View;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.entity.SystemEntity;
import com.ixsarel.kannb.data.params.NotifyDeleteParams;
import com.ixsarel.kannb.ui.DialogHelper;

class SystemItemDeleteListener implements View.OnClickListener {
    final SystemTab.SystemAdapter adapter;
    private final SystemEntity entity;

    SystemItemDeleteListener(SystemTab.SystemAdapter systemAdapter, SystemEntity systemEntity) {
        this.adapter = systemAdapter;
        this.entity = systemEntity;
    }

    public void onClick(View v) {
        DialogHelper.showLoadingRes(this.adapter.tab.context, R.string.delete_ing);
        ApiCalls.notifyDelete(this.adapter.tab.context,
                new NotifyDeleteParams(AppConfig.getToken(this.adapter.tab.context), this.entity.getId()).getParams(),
                new SystemDeleteCallback(this, this.entity));
    }
}
