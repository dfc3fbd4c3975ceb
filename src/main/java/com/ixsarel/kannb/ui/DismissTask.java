package com.ixsarel.kannb.ui;

/**
 * Posted by showWarning. Dismisses whichever dialog DialogHelper holds when it runs.
 */
class DismissTask implements Runnable {
    @Override
    public void run() {
        DialogHelper.dismiss();
    }
}
