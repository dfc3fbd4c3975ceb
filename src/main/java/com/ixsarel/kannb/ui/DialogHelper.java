/*
 * Shows loading, warning and progress dialogs and tracks at most one of them in a shared static
 * slot, so each new one replaces the last. Show methods dismiss first, build the dialog and
 * swallow any exception. They return whatever the slot then holds, which can be null. Delayed
 * dismissals run on a main-looper handler.
 */
package com.ixsarel.kannb.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsarel.social.R;
import com.ixsarel.kannb.util.UiUtils;

public class DialogHelper {
	/**
	 * Shared with ClearDialogTask and DismissTask, which read and clear it; null means no tracked
	 * dialog.
	 */
	static ProgressDialog current;

	public static ProgressDialog showLoading(Context context, String content) {
		dismiss();
		if (context != null)
			try {
				current = UiUtils.createProgressDialog(context);
				current.show();
				current.setContentView(R.layout.loading);
				TextView msg = (TextView) current.findViewById(R.id.loading_msg);

				msg.setText(content);

				current.setCanceledOnTouchOutside(false);
				current.setCancelable(false);
			} catch (Exception e) {
			}
		// If creation threw, dismiss already left current null and null is returned; if a later
		// step threw, the partly set-up dialog is still returned.
		return current;
	}

	public static ProgressDialog showLoadingRes(final Context context, final int content) {
		dismiss();
		if (context != null)
			try {
				current = UiUtils.createProgressDialog(context);
				current.show();
				current.setContentView(R.layout.loading);
				TextView msg = (TextView) current.findViewById(R.id.loading_msg);
				msg.setText(content);
				current.setCanceledOnTouchOutside(false);
				current.setCancelable(false);
			} catch (Exception e) {
			}
		return current;
	}

	/**
	 * The caller owns the result: it is not stored in current, so dismiss and dismissLater leave
	 * it alone; it is null when context is null or setup fails.
	 */
	public static ProgressDialog createLoading(Context context, final int content) {
		if (context != null)
		{
			try 
			{
				ProgressDialog dialog = UiUtils.createProgressDialog(context);
				dialog.show();
				dialog.setContentView(R.layout.loading);
				TextView msg = (TextView) dialog.findViewById(R.id.loading_msg);
				msg.setText(content);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(true);
				return dialog;
			}catch (Exception e) {}
		}
		return null;
	}

	public static ProgressDialog showWarning(final Context context) {
		dismiss();
		if (context != null)
			try {
				current = UiUtils.createProgressDialog(context);
				current.show();
				WindowManager.LayoutParams lp = current.getWindow().getAttributes();
				// A zero dim amount with the dim flag keeps the screen behind the warning
				// undimmed.
				lp.dimAmount = 0.0f; 
				current.getWindow().setAttributes(lp);  
				current.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				current.setContentView(R.layout.warning);
				current.setCanceledOnTouchOutside(false);
				current.setCancelable(false);

				// dismiss automatically after one second
				handler.postDelayed(new DismissTask(current), 1000);
			} catch (Exception e) {
			}
		return current;
	}


	public static ProgressDialog showProgress(final Context context, String title, final int max) {
		dismiss();
		if (context != null)
			try {
				current = new ProgressDialog(context);
				current.setMessage(title);
				current.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				current.setMax(max);
				current.setProgress(0);
				current.show();
			} catch (Exception e) {
			}
		return current;
	}


	public static void dismiss() {
		if (current != null) {
			try {
				current.dismiss(); 
			} catch (Exception e) {
			}
			// Cleared even when dismiss threw, so a failed dialog is not handed to later calls.
			current = null;
		}
	}

	/**
	 * Bound to the main looper, whichever thread first loads DialogHelper, so the delayed tasks
	 * run on the main thread.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());

	public static void dismissLater() {
		// Clears whatever dialog is tracked half a second from now, including one shown after this
		// call.
		handler.postDelayed(new ClearDialogTask(), 500);
	}
}
