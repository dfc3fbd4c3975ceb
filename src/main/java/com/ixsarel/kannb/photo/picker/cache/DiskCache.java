/*
 * Stores bitmaps as compressed files in one directory, one file per key, and keeps an
 * access-ordered map from key to file path to bound the file count and total size. put writes a
 * file, tracks it and then evicts. get and contains also adopt a file already on disk for an
 * untracked key. Access order makes the map's first entry the least recently used, which evict
 * deletes first.
 */
package com.ixsarel.kannb.photo.picker.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiskCache {

	static final String PREFIX = "cache_";
	private static final int INITIAL_CAPACITY = 32;
	private static final float LOAD_FACTOR = 0.75f;
	private static final FilenameFilter CACHE_FILTER = new CacheFileFilter();
	/**
	 * At most this many files are deleted per put, so the cache can stay over its limits until
	 * later puts.
	 */
	private static final int EVICT_BATCH = 4;

	private int entryCount = 0;
	private int sizeBytes = 0;

	// 最多64个文件
	private final int maxEntries = 64;
	// 5M
	private long maxSize = 1024 * 1024 * 5;
	private File directory;
	private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
	private int quality = 70;
	private final int bufferSize = 4096;
	/**
	 * The third LinkedHashMap argument, true, orders entries by access, so each get or put moves
	 * that key to the end.
	 */
	private final Map<String, String> entries = Collections
			.synchronizedMap(new LinkedHashMap<String, String>(INITIAL_CAPACITY,
					LOAD_FACTOR, true));

	private DiskCache(File directory, long maxSize) {
		this.directory = directory;
		this.maxSize = maxSize;
	}

	/**
	 * Creates only the last directory level and returns null when the path is not a writable
	 * directory, so callers must check for null.
	 */
	public static DiskCache open(Context context, File directory, long maxSizeBytes) {
		if (!directory.exists()) {
			directory.mkdir();
		}

		if (!directory.isDirectory() || !directory.canWrite()) {
			return null;
		}
		return new DiskCache(directory, maxSizeBytes);
	}

	public void put(String key, Bitmap bitmap) {
		synchronized (entries) {
			// An existing key is never rewritten, and compression or I/O failures are swallowed,
			// leaving the map unchanged.
			if (entries.get(key) == null) {
				try {
					String file = buildPath(directory, key);
					if (writeBitmap(bitmap, file)) {
						track(key, file);
						evict();
					}
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}
			}
		}
	}

	private void track(String key, String file) {
		entries.put(key, file);
		entryCount = entries.size();
		// The length is read after writing, so a missing file adds zero.
		sizeBytes += new File(file).length();
	}

	private void evict() {
		// Example with the 64-entry limit: after a put brings the count to 66, two passes remove
		// the two least recently used files.
		for (int i = 0; i < EVICT_BATCH
				&& (entryCount > maxEntries || sizeBytes > maxSize); i++) {
			Map.Entry<String, String> eldest = entries.entrySet().iterator()
					.next();
			File victim = new File(eldest.getValue());
			long size = victim.length();
			entries.remove(eldest.getKey());
			victim.delete();
			entryCount = entries.size();
			sizeBytes -= size;
		}
	}

	public Bitmap get(String key) {
		synchronized (entries) {
			try {
				String file = entries.get(key);
				if (file != null) {
					return BitmapFactory.decodeFile(file);
				}
				// An untracked key whose file already exists, for example one written by an
				// earlier run, is tracked and then decoded.
				file = buildPath(directory, key);
				File cached = new File(file);
				if (cached.exists()) {
					track(key, file);
					return BitmapFactory.decodeFile(file);
				}
			} catch (OutOfMemoryError e) {
			}
			// Null covers both a missing file and a decode that ran out of memory.
			return null;
		}
	}

	public boolean contains(String key) {
		if (!entries.containsKey(key)) {
			String file = buildPath(directory, key);
			if (new File(file).exists()) {
				track(key, file);
			} else {
				return false;
			}
		}
		return true;
	}

	public void clear() {
		deleteCacheFiles(directory);
	}

	public static void clearCache(Context context, String directory) {
		deleteCacheFiles(cacheDirectory(context, directory));
	}

	private static void deleteCacheFiles(File directory) {
		File[] files = directory.listFiles(CACHE_FILTER);
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			files[i].delete();
		}
	}
	
	public static File cacheDirectory(Context context, String directory) {
		String cachePath = context.getCacheDir().getPath();
		return new File(cachePath + File.separator + directory);
	}

	public static String buildPath(File directory, String key) {
		String path = null;
		try {
			path = directory.getAbsolutePath() + File.separator + PREFIX + URLEncoder.encode(key.replace("*", ""), "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return path;
	}
	
	public String getPath(String key) {
		return buildPath(directory, key);
	}

	public void setCompression(Bitmap.CompressFormat format, int quality) {
		this.format = format;
		this.quality = quality;
	}

	private boolean writeBitmap(Bitmap bitmap, String path) throws IOException, FileNotFoundException {
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(path), bufferSize);
			// Returns the compress result, so put tracks only files that were written; the finally
			// block closes the stream either way.
			return bitmap.compress(format, quality, out);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}
}
