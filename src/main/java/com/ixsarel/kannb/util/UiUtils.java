/*
 * Static helpers for views and dialogs: thread checks against the main looper's thread, SDK-level
 * switches for removing layout listeners, building holo-light dialogs and masking numeric password
 * fields, an orientation test and a recursive enable toggle. No state is kept; each method works
 * only on its arguments and the device's build and configuration.
 */
package com.ixsarel.kannb.util;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import java.lang.reflect.Method;

/**
 * Utility methods specific to Views.
 */
public class UiUtils {

    // Utility class; don't instantiate.
    private UiUtils() {
    }
    
    /**
     * Throws when run on the main thread; put it at the top of blocking work so misuse fails at
     * once instead of stalling the UI.
     */
    public static void assertNotMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        Thread currentThread = Thread.currentThread();
        if (mainThread == currentThread) {
            throw new IllegalStateException("Method call should not happen from the main thread.");
        }
    }

    /**
     * The reverse check, for work that must touch views and so may only run on the main thread.
     */
    public static void assertMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        Thread currentThread = Thread.currentThread();
        if (mainThread != currentThread) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
    }

    /**
     * The SDK level picks the removal method. The newer removeOnGlobalLayoutListener is reached
     * by reflection, so no direct reference to it is compiled in. Reflection failures are only
     * printed, which leaves the listener attached.
     */
    public static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Method removeListenerMethod = ViewTreeObserver.class.getMethod(
                        "removeOnGlobalLayoutListener", ViewTreeObserver.OnGlobalLayoutListener.class);
                removeListenerMethod.invoke(view.getViewTreeObserver(), listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * TargetApi quiets lint about THEME_HOLO_LIGHT, which the SDK check keeps away from
     * pre-HONEYCOMB devices.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return new AlertDialog.Builder(context);
        } else {
            return new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        }
    }

    /**
     * Uses the same theme switch as the alert builder, so both kinds of dialog look alike.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return new ProgressDialog(context);
        } else {
            return new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
        }
    }

    /**
     * Returns false only for an explicit mismatch, portrait wanted while landscape or the reverse;
     * any other orientation value, such as undefined, counts as a match.
     */
    public static boolean isOrientationMatched(Context context, boolean isPortrait) {
        Configuration config = context.getResources().getConfiguration();
        if ((isPortrait && config.orientation == Configuration.ORIENTATION_LANDSCAPE)
                || (!isPortrait && config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets the view before its children, depth first, so the whole subtree ends in the same state.
     */
    public static void setEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setEnabledRecursive(viewGroup.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Both states keep a numeric input class, so the field takes digits only. From HONEYCOMB the
     * number-password variation does the masking; older SDKs lack that flag and use a
     * transformation method instead.
     */
    public static void setPasswordVisible(EditText editText, boolean showPassword) {
        if (showPassword) {
            // Show password
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // A null transformation method shows the digits as typed.
                editText.setTransformationMethod(null);
            }
        } else {
            // Hide password
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The password transformation masks each typed digit.
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }
}
