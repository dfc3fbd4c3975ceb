/*
 * Passes the bitmap sent as the message object to the LoadCallback along with its path, on the
 * looper of the thread that built this handler; the bitmap may be null.
 */
package com.ixsarel.kannb.photo.picker;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
	final ImageLoader loader;
	private final ImageLoader.LoadCallback callback;
	private final String key;
	CallbackHandler(ImageLoader loader,ImageLoader.LoadCallback callback,
			String key) {
		this.loader = loader;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		callback.onBitmapLoaded((Bitmap) msg.obj, key);
	}
}
