package com.ixsarel.kannb.ui;

import android.app.ProgressDialog;

/**
 * Posted by showWarning. Dismisses its warning if DialogHelper still holds it when it runs; a
 * dialog shown since then stays.
 */
class DismissTask implements Runnable {
    private final ProgressDialog warning;

    DismissTask(ProgressDialog warning) {
        this.warning = warning;
    }

    @Override
    public void run() {
        if (DialogHelper.current == warning) {
            DialogHelper.dismiss();
        }
    }
}
