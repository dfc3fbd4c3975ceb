/*
 * Closes the main screen's loading dialog; the null check skips the call when the field is unset.
 */
package com.ixsarel.social;

class DismissDialogRunnable implements Runnable {

    final MainActivity activity;

    DismissDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
    }
}
