/*
 * Static helpers shared by the app: device identity and network reads, toasts and dialogs,
 * keyboard control, cached display metrics, values in the GeneralInfo preferences file, version
 * info, file and clipboard helpers, and input checks. Display metrics and the MAC strings are kept
 * in static fields after the first successful read. The display values are also persisted, so
 * later calls without an Activity can reuse them. All preference helpers use the same private
 * GeneralInfo file, and several write only when handed an Activity.
 */
package com.ixsarel.kannb.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixsarel.social.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
	/**
	 * Listed by getCpuCoreCount through CpuDirFilter to count the per-core folders.
	 */
	private final static String cpuDirPath = "/sys/devices/system/cpu/";

	private final static String TAG = AppUtils.class.getSimpleName();
	/**
	 * Each format is cached on its first non-null read, so later calls skip the Wi-Fi toggle.
	 */
	public static String macAddressLower = null;
	public static String macAddressUpper = null;
	/**
	 * Created against the main looper, so anything posted to it runs on the UI thread whichever
	 * thread posts it.
	 */
	static Handler mainHandler = new Handler(Looper.getMainLooper());
	static Toast toast = null;
	static Object lock = new Object();

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Get the mac Address
	 */
	public static String getMacAddressLower(Context context) {
		// 如果前面已获取则无需重复获取
		if (macAddressLower == null) {
			// The MAC is read with Wi-Fi on. If Wi-Fi was off, it is switched on here and switched
			// off again after the read. A null result leaves the cache empty, so the next call
			// toggles Wi-Fi again.
			boolean wifiState = true;
			WifiManager wifiMgr = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// Without a Wi-Fi service nothing is read and null is returned, so the cache stays
			// empty.
			if (wifiMgr != null) {
				if (!wifiMgr.isWifiEnabled()) {
					// While Wi-Fi is already enabling, no second enable request is sent, but it
					// still counts as off and is switched off after the read.
					if (wifiMgr.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
						wifiMgr.setWifiEnabled(true);
					}
					wifiState = false;
				}
				WifiInfo info = wifiMgr.getConnectionInfo();
				macAddressLower = info.getMacAddress();
				if (macAddressLower != null) {
					// Example: 00:1A:2B:3C:4D:5E becomes 001a2b3c4d5e.
					macAddressLower = macAddressLower.replace(":", "");
					macAddressLower = macAddressLower
							.toLowerCase();
				}
				if (!wifiState)
					wifiMgr.setWifiEnabled(false);
			}
		}
		
		return macAddressLower;
	}
	
	/**
	 * Performs the same read as getMacAddressLower but has its own cache. If Wi-Fi is off, the
	 * first call to each method toggles it separately.
	 */
	public static String getMacAddressUpper(Context context) {
		// If the former has gained without repeated access
		if (macAddressUpper == null) {
			boolean wifiState = true;
			WifiManager wifiMgr = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiMgr != null) {
				if (!wifiMgr.isWifiEnabled()) {
					if (wifiMgr.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
						wifiMgr.setWifiEnabled(true);
					}
					wifiState = false;
				}
				WifiInfo info = wifiMgr.getConnectionInfo();
				// Assigns and tests in one step, so only a non-null address is reformatted.
				if ((macAddressUpper = info.getMacAddress()) != null) {
					// Example: 00:1a:2b:3c:4d:5e becomes 00-1A-2B-3C-4D-5E.
					macAddressUpper = macAddressUpper.replace(":", "-");
					macAddressUpper = macAddressUpper.toUpperCase();
				}
				// Wi-Fi is switched back off only when it was off before the read.
				if (!wifiState)
					wifiMgr.setWifiEnabled(false);
			}
		}
		
		return macAddressUpper;
	}

	/**
	 * enable / disable wifi
	 */
	public static void setWifiEnabled(Context context, boolean enabled) {
		// Does nothing when the Wi-Fi service is unavailable.
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiMgr != null) {
			wifiMgr.setWifiEnabled(enabled);
		}
	}

	/**
	 * get local ip address
	 */
	public static String getLocalIpAddress() {
		// Returns the first non-loopback address that passes the pattern and splits into four
		// parts of 0 to 255. Interfaces are scanned in enumeration order. The result is null when
		// none qualifies or the scan throws.
		String ipaddress = null;
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface networkInterface = interfaces.nextElement();
				Enumeration<InetAddress> allAddress = networkInterface
						.getInetAddresses();
				// Set once this interface yields an accepted address, which also ends the outer
				// scan.
				boolean valid = false;
				while (allAddress.hasMoreElements()) {
					InetAddress address = allAddress.nextElement();
					if (!address.isLoopbackAddress()) {
						// Each non-loopback address overwrites ipaddress, so a rejected one must
						// be cleared before the next interface or the return.
						ipaddress = address.getHostAddress().toString();
						// By matching judgment ip legitimacy
						Pattern p = Pattern
								.compile("[0-9]{1,3}+.[0-9]{1,3}+.[0-9]{1,3}+.[0-9]{1,3}");
						Matcher m = p.matcher(ipaddress);
						if (m.matches()) {
							String[] numbers = ipaddress.split("\\.");
							if (numbers.length == 4) {
								boolean allInRange = false;
								for (int i = 0; i < 4; i++) {
									if (Integer.parseInt(numbers[i]) >= 0
											&& Integer.parseInt(numbers[i]) < 256) {
										if (i == 3) {
											allInRange = true;
										}
									} else {
										break;
									}
								}
								if (allInRange) {
									valid = true;
									break;
								}
							}
						}
					}
				}
				// Breaking keeps the accepted address. Otherwise the next line clears the rejected
				// address the inner loop left behind.
				if (valid)
					break;
				// no valid IPv4 address on this interface
				ipaddress = null;
			}
		} catch (Exception e) {
			SLog.e("WifiPreference IpAddress", e.toString());
			ipaddress = null;
		}
		return ipaddress;
	}

	public static void showToast(Context context, int stringId) {
		// Resolves the string resource, then takes the short-toast path.
		showToast(context, context.getResources().getString(stringId));
	}

	public static void showToast(Context context, final String text) {
		// Only the application context is queued, so the pending toast keeps no reference to a
		// caller's Activity.
		showToastWithDuration(context.getApplicationContext(), text,
				Toast.LENGTH_SHORT);
	}
	
	/**
	 * Same as showToast, but with the long duration.
	 */
	public static void showLongToast(Context context, final String text) {
		showToastWithDuration(context.getApplicationContext(), text,
				Toast.LENGTH_LONG);
	}

	/**
	 * Returns at once, so callers may be on any thread. The toast work reaches the main-looper
	 * handler later.
	 */
	public static void showToastWithDuration(Context context,
			final String text, final int duration) {
        // A worker thread hands the toast over to the main thread handler
        new Thread(new ToastDispatcher(text, duration, context)).start();	
	}

    public static void showKeyboard(Context context, View v ){
        // Failures here are printed and ignored, so the keyboard request may simply not take
        // effect.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void hideKeyboard(Context context, View v ){
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the window token of v, so the request targets the window v is attached to.
            // Failures are printed and ignored, as in showKeyboard.
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

	public static void showTwoButtonDialog(final Context context,
			final int titleResId,
			final int messageResId, final int positiveResId,
			final int negativeResId, final DialogInterface.OnClickListener positive,
			final DialogInterface.OnClickListener negative) {
		// Title and button labels are resolved to strings here, and the message is passed by
		// resource id. Clicking either button closes the dialog after its listener runs, as
		// AlertDialog buttons do.
		AlertDialog dialog = UiUtils.createAlertDialogBuilder(context)
				.setTitle(context.getResources().getString(titleResId))
				.setMessage(messageResId)
				.setPositiveButton( context.getResources().getString(positiveResId), positive)
				.setNegativeButton( context.getResources().getString(negativeResId), negative)
				        .create();
		// The dialog is not cancelable. Back and outside taps do not dismiss it, so one of the two
		// buttons must be pressed.
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void showOneButtonDialog(final Context context,
			final int titleResId, int messageResId,
			final int negativeResId,
			final DialogInterface.OnClickListener negativeListener) {
		AlertDialog dialog;
		// Any exception from building or showing is ignored, so the dialog may not appear and the
		// caller is not told.
		try {
			dialog = UiUtils.createAlertDialogBuilder(context)
					.setTitle(context.getResources().getString(titleResId))
					.setMessage(messageResId)
					.setNegativeButton(context.getResources().getString(negativeResId), negativeListener)
					.create();
			// As with the two-button dialog, only the button can dismiss it.
			dialog.setCancelable(false);
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * -1 means not read yet. Without an Activity and without a stored value, each getter keeps
	 * returning -1 and retries on the next call.
	 */
	private static float density = -1;
	private static int widthPixels = -1;
	private static int heightPixels = -1;
	public static float getDeviceDensity(Context context) {
		// The lookup order is memory, then the GeneralInfo prefs. The display is measured only
		// through an Activity. The measurement is stored so later calls from any context can reuse
		// it.
		if (density < 0){
			SharedPreferences pref = context.getSharedPreferences("GeneralInfo", Context.MODE_PRIVATE);
			// A stored value is used only if positive. The -1 default means nothing is stored.
			float newDensity = pref.getFloat("com.ixsarel.kannb.DeviceDensity", -1);
			if (newDensity > 0){
				density = newDensity;
			}else if (context instanceof Activity){
				DisplayMetrics metrics = new DisplayMetrics();
				((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
				density = metrics.density;
				// Height and width are stored with density, so the pixel getters can answer from
				// prefs without an Activity.
				pref.edit().putFloat("com.ixsarel.kannb.DeviceDensity", density).commit();
				pref.edit().putInt("com.ixsarel.kannb.DeviceHeightPixel", metrics.heightPixels).commit();
				pref.edit().putInt("com.ixsarel.kannb.DeviceWidthPixel", metrics.widthPixels).commit();
			}
		}
		return density;
	}
	
	public static int getDeviceWidthPixels(Context context) {
		// Same lookup as getDeviceDensity, but only widthPixels is filled in memory while all
		// three prefs are written.
		if (widthPixels < 0){
			SharedPreferences pref = context.getSharedPreferences("GeneralInfo", Context.MODE_PRIVATE);
			int newWidthPixel = pref.getInt("com.ixsarel.kannb.DeviceWidthPixel", -1);
			if (newWidthPixel > 0){
				widthPixels = newWidthPixel;
			}else if (context instanceof Activity){
				DisplayMetrics metrics = new DisplayMetrics();
				((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
				widthPixels = metrics.widthPixels;
				pref.edit().putFloat("com.ixsarel.kannb.DeviceDensity", density).commit();
				pref.edit().putInt("com.ixsarel.kannb.DeviceHeightPixel", metrics.heightPixels).commit();
				pref.edit().putInt("com.ixsarel.kannb.DeviceWidthPixel", metrics.widthPixels).commit();
			}
		}
		return widthPixels;
	}
	
	public static int getDeviceHeightPixels(Context context) {
		// Same as getDeviceWidthPixels, for the height.
		if (heightPixels < 0){
			SharedPreferences pref = context.getSharedPreferences("GeneralInfo", Context.MODE_PRIVATE);
			int newHeightPixel = pref.getInt("com.ixsarel.kannb.DeviceHeightPixel", -1);
			if (newHeightPixel > 0){
				heightPixels = newHeightPixel;
			}else if (context instanceof Activity){
				DisplayMetrics metrics = new DisplayMetrics();
				((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
				heightPixels = metrics.heightPixels;
				pref.edit().putFloat("com.ixsarel.kannb.DeviceDensity", density).commit();
				pref.edit().putInt("com.ixsarel.kannb.DeviceHeightPixel", metrics.heightPixels).commit();
				pref.edit().putInt("com.ixsarel.kannb.DeviceWidthPixel", metrics.widthPixels).commit();
			}
		}
		return heightPixels;
	}
	
	public static boolean isAppFirstLaunch(Context context){
		SharedPreferences pref = context.getSharedPreferences("GeneralInfo", Context.MODE_PRIVATE);
		boolean firstLaunch = pref.getBoolean("com.ixsarel.kannb.AppIsFirstLaunch", true);
		// The flag is cleared only when called with an Activity. Checks from other contexts still
		// report first launch without consuming it.
		if (firstLaunch && context instanceof Activity){
			pref.edit().putBoolean("com.ixsarel.kannb.AppIsFirstLaunch", false).commit();
		}
		return firstLaunch;
	}

	public static int getLastVersionCode(Context context){
		SharedPreferences pref = context.getSharedPreferences("GeneralInfo", Context.MODE_PRIVATE);
		int versionCode = pref.getInt("com.ixsarel.kannb.DeviceVersionCode", 0);
		// Returns the code stored by the previous Activity call, or 0 if none was stored, then
		// overwrites it with the current code. A second call in the same run therefore returns the
		// current code.
		if (context instanceof Activity){
			pref.edit().putInt("com.ixsarel.kannb.DeviceVersionCode", AppUtils.getVersionCode(context)).commit();
		}
		return versionCode;
	}

	public static String getStringPref(Context context, String key){
		SharedPreferences pref = context.getSharedPreferences("GeneralInfo", Context.MODE_PRIVATE);
		// Missing keys read as an empty string.
		return pref.getString(key, "");
	}

	public static boolean getBooleanPref(Context context, String key){
		SharedPreferences pref = context.getSharedPreferences("GeneralInfo", Context.MODE_PRIVATE);
		// Missing keys read as true.
		return pref.getBoolean(key, true);
	}

	public static boolean putStringPref(Context context, String key, String value){
		SharedPreferences pref = context.getSharedPreferences("GeneralInfo", Context.MODE_PRIVATE);
		// commit writes synchronously and returns whether the write succeeded.
		return pref.edit().putString(key,value).commit();
	}

	public static boolean putBooleanPref(Context context, String key, boolean value){
		SharedPreferences pref = context.getSharedPreferences("GeneralInfo", Context.MODE_PRIVATE);
		// Like putStringPref, returns whether the synchronous write succeeded.
		return pref.edit().putBoolean(key,value).commit();
	}

	public static String getAppName(Context context) {
		// A null context gets a fixed literal name instead of the string resource.
		if (context == null){
			return "看宁波";
		}else {
			return context.getString(R.string.app_name);
		}
	}

	public static String getVersionName(Context context) {
		String versionName = "";
		// Returns an empty string for a null context or unknown package. getVersionCode returns -1
		// in the same cases.
		if (context == null){
			return versionName;
		}
		String pkName = context.getPackageName();

		try {
			// Flags 0 requests only the basic package info, which already carries versionName and
			// versionCode.
			versionName = context.getPackageManager()
					.getPackageInfo(pkName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	public static int getVersionCode(Context context) {
		if (context == null){
			return -1;
		}
		int versionCode = -1;
		String pkName = context.getPackageName();
		try {
			versionCode = context.getPackageManager()
					.getPackageInfo(pkName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

    public static String getLanguage() {
        String languageCode = null;
        try {
            Locale locale = Locale.getDefault(); //Get the system language
            languageCode = locale.getLanguage().toLowerCase(); //English writing, such as "zh"
            SLog.i(TAG,"current country: " + languageCode);
        } catch (Exception e) {
            SLog.e(TAG,"get locale occur unexpected error: " + e.getMessage());
            e.printStackTrace();
            // This fallback holds a language and a country, unlike the bare lowercase code
            // returned normally.
            languageCode = "en_US";
        }
        return languageCode;
    }

    public static void appendLineToFile(String path, String content, boolean append){
		BufferedWriter writer = null;
		try {
			// OutputStreamWriter without a charset encodes with the platform default. The file is
			// opened and closed on every call, and the finally block closes it even after a write
			// error.
			writer = new BufferedWriter( new OutputStreamWriter(new FileOutputStream(path, append)));
			// Each call writes content plus CRLF. When append is false, the file is truncated
			// first. Errors are printed, not thrown.
			writer.write(content + "\r\n");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != writer) {
				try {
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}	
	}

	public static DateFormat getDateTimeFormat(Context context){
		// Short date and short time styles in the default locale.
		return DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT);
	}


	/**
	 * Get the number of CPU cores
	 */
	public static int getCpuCoreCount() {
		// Stays 1 if the directory can't be listed, because listFiles then returns null and the
		// resulting exception is swallowed.
		int cpuCount = 1;
		try {
			// Counts only the entries CpuDirFilter accepts, so cpu0 to cpu7 gives 8 and other
			// entries in the folder are ignored.
			cpuCount = new File(cpuDirPath).listFiles(new CpuDirFilter()).length;
		} catch (Exception e) {
		}
		return cpuCount;
	}

	public static void copyToClipboard(String text, Context context) {
		// SDK 11 and above use android.content.ClipboardManager. Older releases only have the
		// android.text variant.
		if (getSdkVersion() > 10) {
			ClipboardManager clipboard = (ClipboardManager)
					context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		}else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
					context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		}
	}

	/**
	 * A 1, then a digit 3 to 9, then nine more digits: 11 digits in all.
	 */
	private static final Pattern PHONE_NUMBER = Pattern.compile("1[3-9][0-9]{9}");

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isPhoneNumber(String number) {
		// matches() must cover the whole string, so spaces, a +86 prefix or a 12-digit string
		// fail.
		return number != null && PHONE_NUMBER.matcher(number).matches();
	}

	/** Passwords are 6 to 16 characters. */
	public static boolean isPasswordLengthValid(String password) {
		// Counts UTF-16 chars, so lengths 6 and 16 pass and null fails.
		return password != null && password.length() >= 6 && password.length() <= 16;
	}

	/** Bytes of a file, or of everything under a folder. */
	public static long calcSize(File file) {
		// Recurses through folders. A missing path, or a folder whose listing returns null, adds
		// 0.
		if (file == null || !file.exists()) return 0;
		if (file.isFile()) return file.length();
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) size += calcSize(child);
		}
		return size;
	}

	/** Deletes everything under a folder; the folder itself stays. */
	public static void deleteRecursively(File dir) {
		// listFiles returns null for a null, missing or non-folder path, so the method returns at
		// once.
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) return;
		for (File child : children) {
			// Each child folder is emptied first because File.delete fails on a folder that still
			// has entries.
			if (child.isDirectory()) deleteRecursively(child);
			child.delete();
		}
	}
}
