/*
 * LRU cache of decoded bitmaps keyed by path, whose capacity is counted in bytes because each
 * entry is weighed as row bytes times height.
 */
package com.ixsarel.kannb.photo.picker;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap>{
	final ImageLoader loader;
	BitmapLruCache(ImageLoader loader,int maxSize){
		super(maxSize);
		this.loader = loader;
	}
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return measureBitmap(key, value);
	}
	protected int measureBitmap(String key, Bitmap bitmap){
		return ImageLoader.getBitmapSize(bitmap);
	}
}
