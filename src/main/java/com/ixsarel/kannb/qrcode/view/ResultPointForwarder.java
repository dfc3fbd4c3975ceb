/*
 * Passes each candidate point reported by the ZXing decoder straight to a ViewfinderView, which
 * collects it for its next redraw.
 */
package com.ixsarel.kannb.qrcode.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ResultPointForwarder implements ResultPointCallback {
    private final ViewfinderView view;

    public ResultPointForwarder(ViewfinderView viewfinder) {
        view = viewfinder;
    }
    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        view.addPossibleResultPoint(point);
    }
}
