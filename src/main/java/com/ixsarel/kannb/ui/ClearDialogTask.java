/*
 * Dismisses whichever dialog DialogHelper tracks when it runs, ignoring dismiss failures, then
 * clears the reference.
 */
package com.ixsarel.kannb.ui;

class ClearDialogTask implements Runnable {
    @Override
    public void run() {
        if (DialogHelper.current != null) {
            try {
                DialogHelper.current.dismiss();
            } catch (Exception e) {
            }
        }
        DialogHelper.current = null;
    }
}
