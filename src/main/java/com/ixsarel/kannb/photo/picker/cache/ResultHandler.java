/*
 * Runs on the UI thread and takes the oldest in-flight task for each result, showing the bitmap
 * only if the view's tag still names that task's url.
 */
package com.ixsarel.kannb.photo.picker.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

// ui线程显示结果
class ResultHandler extends Handler {

	final ImageLoader loader;

	ResultHandler(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {

			// 加载结果
			case ImageLoader.MSG_RESULT:

				ImageLoader.LoadTask current = loader.inFlight.remove();
				{
					if (current == null
							|| current.view == null
							|| current.view.getTag() == null
							|| current.url == null
							|| !(msg.obj instanceof Bitmap)
							|| msg.obj == null) 
					{
						break;
					}
					Bitmap bitmap = (Bitmap) msg.obj;
					// A recycled view that is now tagged with another url is skipped.
					if (!current.url.equals((String) current.view.getTag()))
						break;
					loader.showBitmap(current.view, bitmap, loader.fadeIn);

					// 动画还原
					loader.fadeIn = false;

				}
				break;
			default:
				break;
			}
		}
		// Runs after every message, shown or skipped, so the next pending task is sent either way.
		loader.ready = true;
		if (loader.loaderHandler != null)
			loader.dispatch();
	}
}
