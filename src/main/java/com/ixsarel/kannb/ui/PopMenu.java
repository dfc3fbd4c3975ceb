/*
 * Wraps a popup window inflated from the popmenu layout and exposes its two buttons so callers can
 * attach their own click handling. The window width comes from a dimension resource, and showAt
 * drops the popup below a host view.
 */
package com.ixsarel.kannb.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ixsarel.social.R;

public class PopMenu {
    private Context context;
	private View myCardButton;

	private View qrCodeButton;

	private PopupWindow popup;

    public PopMenu(Context context) {
        this.context = context;
        View popupContent = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
        myCardButton = popupContent.findViewById(R.id.btn_mycard);
        qrCodeButton = popupContent.findViewById(R.id.btn_qrcode);
		popup = new PopupWindow(popupContent, 100, LayoutParams.WRAP_CONTENT);
        popup = new PopupWindow(popupContent, context.getResources().getDimensionPixelSize(R.dimen.popmenu_width), LayoutParams.WRAP_CONTENT);
        // needs a background for outside touch
        popup.setBackgroundDrawable(new BitmapDrawable());
    }

	/**
	 * No click handling is set here, so choosing a button leaves the popup open unless the caller
	 * dismisses it.
	 */
	public View getMyCardButton() {
		return myCardButton;
	}

	public View getQrCodeButton() {
		return qrCodeButton;
	}

	/**
     * Show as a drop-down below the host view.
     * 
     * @param view
     *            the host view
     */
    public void showAt(View view) {
        popup.showAsDropDown(view, 10,// left offset
                context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
        // Set after showing, then applied by update(); with the background set in the constructor,
        // outside touches dismiss the popup.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
