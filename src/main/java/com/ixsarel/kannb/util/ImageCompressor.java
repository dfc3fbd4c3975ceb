/*
 * Shrinks an image in two stages: a power-of-two sample size while decoding, then an exact scale
 * to fit the bounds. The result goes to a new JPEG in the app cache.
 */
package com.ixsarel.kannb.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixsarel.social.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

	/**
	 * Scales the image down to fit maxWidth x maxHeight and writes it as a JPEG into the app's
	 * cache folder. Returns null when the file can't be decoded.
	 */
	public static File compress(String srcPath, int maxWidth, int maxHeight) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		// The bounds pass decodes no pixels. A non-positive size means the file could not be read
		// as an image.
		if (options.outWidth <= 0 || options.outHeight <= 0) return null;
		int sample = 1;
		// Doubles the sample while halving again would still meet a bound. For example, 4000x3000
		// into 1024x1024 stops at sample 2 and decodes 2000x1500, which the exact scale below
		// takes to 1024x768.
		while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) return null;
		float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
		if (scale < 1f) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
		}
		// Each call creates a new file named with the upload prefix in the cache folder.
		File out = File.createTempFile("upload", ".jpg", MyApplication.instance.getCacheDir());
		FileOutputStream stream = new FileOutputStream(out);
		try {
			// Quality is 85, and the stream closes even if compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
		} finally {
			stream.close();
		}
		return out;
	}
}
