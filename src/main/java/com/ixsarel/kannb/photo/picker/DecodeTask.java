/*
 * Background job that decodes one image file, posts the bitmap to the handler, and then stores the
 * bitmap in the loader's cache.
 */
package com.ixsarel.kannb.photo.picker;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

class DecodeTask implements Runnable {
	final ImageLoader loader;
	private final String path;
	private final Point size;
	private final Handler handler;
	DecodeTask(ImageLoader loader,String path, Point size, Handler handler) {
		this.loader = loader;
		this.path = path;
		this.size = size;
		this.handler = handler;
	}
	@Override
	public void run() {
		// A null size becomes 0 by 0, which makes the sample size 1, so the image is decoded at
		// full resolution.
		Bitmap bitmap = loader.decodeSampledBitmap(path, size == null ? 0: size.x,size == null ? 0 : size.y);
		Message message = handler.obtainMessage();
		message.obj = bitmap;
		handler.sendMessage(message);//发送消息
		loader.cacheBitmap(path, bitmap);//缓存Bitmap
	}
}
