package com.ixsarel.kannb.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.regex.Pattern;

public class AppUtils {

	private static final Pattern PHONE_NUMBER = Pattern.compile("1[3-9][0-9]{9}");

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isPhoneNumber(String number) {
		return number != null && PHONE_NUMBER.matcher(number).matches();
	}

	/** Passwords are 6 to 16 characters. */
	public static boolean isPasswordLengthValid(String password) {
		return password != null && password.length() >= 6 && password.length() <= 16;
	}

	/** Bytes of a file, or of everything under a folder. */
	public static long calcSize(File file) {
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
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) return;
		for (File child : children) {
			if (child.isDirectory()) deleteRecursively(child);
			child.delete();
		}
	}
}
