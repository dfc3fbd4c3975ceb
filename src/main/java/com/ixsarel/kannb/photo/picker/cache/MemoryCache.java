/*
 * LRU cache of bitmaps sized in bytes: each entry counts its row bytes times its height, so the
 * size passed in is a byte budget.
 */
package com.ixsarel.kannb.photo.picker.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class MemoryCache extends LruCache<String, Bitmap> {

	final ImageLoader loader;

	MemoryCache(ImageLoader loader, int size) {
		super(size);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(String url, Bitmap bitmap) {
		return sizeOfBitmap(url, bitmap);
	}

	protected int sizeOfBitmap(String url, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
