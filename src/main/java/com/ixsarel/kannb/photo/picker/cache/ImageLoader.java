/*
 * Loads images off the UI thread and shows them on it, with a memory LRU cache in front of a disk
 * cache. display and displayThumbnail tag the view with the url and show a memory hit at once;
 * otherwise they push a LoadTask onto a stack. dispatch sends one task at a time to a
 * LoaderHandler on its own thread and records it in inFlight. The loader thread decodes a local
 * file, reads the disk cache or downloads, then posts the bitmap to ResultHandler on the UI
 * thread. ResultHandler shows the bitmap only if the view's tag still equals the task url, then
 * marks the loader ready and dispatches the next task.
 */
package com.ixsarel.kannb.photo.picker.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.ixsarel.social.MyApplication;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

// 在子线程中异步加载图片，在UI线程中显示并带渐变动画
public class ImageLoader {

	static final int MSG_RESULT = 2;

	private static ImageLoader instance;
	private static MyApplication app;
	private static final int MAX_DISK_CACHE_SIZE = 1024 * 1024 * 20;

	// 子线程读取文件
	private static final int MSG_LOAD = 1;
	private static final int MSG_QUIT = 3;

	// 待加载队列
	private Stack<LoadTask> pending = new Stack<LoadTask>();
	
	Handler loaderHandler;
	Queue<LoadTask> inFlight = new LinkedList<LoadTask>();
	/**
	 * False while a task is on the loader thread; since only one load runs at a time, inFlight's
	 * order matches the order in which results arrive.
	 */
	boolean ready = true;
	/**
	 * Set on the loader thread after a fresh decode or download, and cleared by ResultHandler
	 * after the next shown result, so only those results fade in.
	 */
	boolean fadeIn = true;

	/**
	 * Created in the constructor, which getInstance runs only on the main thread, so results are
	 * handled on the main looper.
	 */
	private Handler resultHandler = new ResultHandler(this);

	// 内存中
	public LruCache<String, Bitmap> memoryCache;

	// 硬盘中
	public DiskCache diskCache;
	private static final String THUMBNAIL_DIR_NAME = "thumbnails";

	private ImageLoader(Context context) {

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		// 内存中
		int memClass = activityManager.getMemoryClass();
		if (memClass > 32)
			memClass = 32;
		// With the memory class capped at 32 megabytes, dividing by eight gives the byte budget;
		// for example, a class of 64 is cut to 32, which gives 4,194,304 bytes.
		final int memCacheSize = 1024 * 1024 * memClass / 8;
		this.memoryCache = new MemoryCache(this, memCacheSize);

		// 硬盘中
		this.diskCache = DiskCache.open(context,
				DiskCache.cacheDirectory(context, THUMBNAIL_DIR_NAME),
				MAX_DISK_CACHE_SIZE);

	}

	public static ImageLoader getInstance(Context context) {
		// The singleton and its result handler must be created on the main thread; any other
		// thread gets a RuntimeException.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("Cannot instantiate outside UI thread.");
		}
		if (app == null) {
			app = (MyApplication) context.getApplicationContext();
		}
		if (instance == null) {
			// Built with the application context, so the instance is not tied to any one activity.
			instance = new ImageLoader(app);
		}
		return instance;
	}

	public void display(ImageView view, String url, int defaultImage) {
		if (null == view) {
			return;
		}
		// 相同不从新加载
		if (null != view.getTag() && view.getTag().toString().equals(url)) {
			return;
		}

		// A negative defaultImage skips the placeholder and leaves the current image as it is.
		if (defaultImage >= 0) {
			if (null == view.getBackground()) {
				view.setBackgroundResource(defaultImage);
			}
			view.setImageDrawable(null);
		}

		// An empty url still clears the image but starts no load.
		if (url == null || url.equals("")) {
			return;
		}
		view.setTag(url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			showBitmap(view, bitmap, false);
		} else {
			String path = localPath(url);
			// localPath is null for a url without a dot, so such urls are never loaded.
			if (path != null) {
				enqueue(new LoadTask(view, url, path, defaultImage));
			}
		}
	}

	// 缩略图
	public void displayThumbnail(ImageView view, String url, int defaultImage,
			int width, int height) {
		if (null == view) {
			return;
		}
		if (defaultImage >= 0) {
			if (null == view.getBackground()) {
				view.setBackgroundResource(defaultImage);
			}
			view.setImageDrawable(null);
		}

		if (url == null || url.equals("")) {
			return;
		}
		view.setTag(url);
		// This is the thumbnail key; for example, /sdcard/a.jpg with 200 and 200 gives
		// /sdcard/a.jpg200200.
		Bitmap bitmap = memoryCache.get(url + width + height);
		if (bitmap != null) {
			showBitmap(view, bitmap, false);
		} else {
			String path = localPath(url);
			if (path != null) {
				enqueue(new LoadTask(view, url, path, defaultImage, width,
						height));
			}
		}
	}

	// ui线程
	public void enqueue(LoadTask task) {
		// Drops older pending tasks for the same view, so a recycled cell loads only its latest
		// url.
		Iterator<LoadTask> iter = pending.iterator();
		while (iter.hasNext()) {
			if (iter.next().view == task.view) {
				iter.remove();
			}
		}
		// Pending tasks form a stack, so the most recently requested image is loaded first.
		pending.push(task);
		dispatch();
	}

	final void dispatch() {
		// Starts the image_loader thread lazily, on the first dispatch.
		if (loaderHandler == null) {
			HandlerThread thread = new HandlerThread("image_loader");
			thread.start();
			loaderHandler = new LoaderHandler(thread.getLooper());
		}
		if (ready && pending.size() > 0) {
			LoadTask task = pending.pop();
			Message msg = loaderHandler.obtainMessage(MSG_LOAD, task);
			loaderHandler.sendMessage(msg);
			this.ready = false;
			inFlight.add(task);
		}
	}

	public void clearPending() {
		pending.clear();
	}

	class LoadTask {

		String url;
		String path;
		ImageView view;
		int placeholder;

		// 缩略图宽高
		int reqWidth = 0;
		int reqHeight = 0;

		LoadTask(ImageView view, String url, String path, int placeholder) {
			this.view = view;
			this.url = url;
			this.path = path;
			this.placeholder = placeholder;
		}

		LoadTask(ImageView view, String url, String path, int placeholder,
				int reqWidth, int reqHeight) {
			this.view = view;
			this.url = url;
			this.path = path;
			this.placeholder = placeholder;
			this.reqWidth = reqWidth;
			this.reqHeight = reqHeight;
		}

	}

	// ui线程显示
	void showBitmap(ImageView view, Bitmap bitmap, boolean fade) {
		// Fades from transparent to the bitmap over 300 ms; memory hits pass false and appear at
		// once.
		if (fade) {
			Drawable[] layers = new Drawable[2];
			layers[0] = new ColorDrawable(Color.TRANSPARENT);
			layers[1] = new BitmapDrawable(bitmap);
			TransitionDrawable drawable = new TransitionDrawable(layers);
			drawable.setCrossFadeEnabled(true);
			view.setImageDrawable(drawable);
			drawable.startTransition(300);
		} else {
			view.setImageBitmap(bitmap);
		}
	}

	private byte[] downloadBytes(String url) {
		try {
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = app.getHttpClient()
					.execute(httpGet);
			// Any exception yields null.
			return EntityUtils.toByteArray(httpResponse.getEntity());
		} catch (Exception e) {
			return null;
		}
	}

	// 子线程加载
	class LoaderHandler extends Handler {

		public LoaderHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			if (msg == null) {
				return;
			}
			switch (msg.what) {

			case MSG_LOAD:
				Bitmap bitmap = null;

				if (msg.obj != null && msg.obj instanceof LoadTask) {
					LoadTask task = (LoadTask) msg.obj;
					// The task's url, not task.path, is what gets read or downloaded.
					String path = task.url;
					if (path == null) {
						break;
					}

					// 读取本地文件
					if (!path.toLowerCase().startsWith("http")) {
						// For a local file, a bounds-only decode reads the size and the real
						// decode then samples it down; for example, 1000 by 1000 gives 4,000,000 /
						// 2,000,000 = 2.
						BitmapFactory.Options opt = new BitmapFactory.Options();
						opt.inSampleSize = 1;
						opt.inJustDecodeBounds = true;
						bitmap = BitmapFactory.decodeFile(path, opt);
						int numPixels = opt.outWidth * opt.outHeight * 4;
						int divisor = 2000000;
						int factor = numPixels / divisor;
						opt.inSampleSize = factor;
						opt.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeFile(path, opt);

						// 长宽是0就是原图
						if (task.reqWidth != 0 && task.reqHeight != 0) {
							// 截取中间部分作缩略图，并回收原图
							bitmap = ThumbnailUtils.extractThumbnail(bitmap,
									task.reqWidth, task.reqHeight,
									ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
							fadeIn = true;
						}
					}
					// 先检查文件缓存
					else {

						// Thumbnails are stored under url+width+height, as below.
						bitmap = diskCache.get(task.reqWidth != 0 && task.reqHeight != 0 ? path + task.reqWidth + task.reqHeight : path);

					}
					// Found images go into the memory cache under the same key scheme
					// displayThumbnail looks up; a null bitmap from either branch falls through to
					// a download.
					if (bitmap != null) {

						// 长宽是0就是原图
						if (task.reqWidth != 0 && task.reqHeight != 0) {
							// 有了就不用增加了
							if (memoryCache.get(path + task.reqWidth
									+ task.reqHeight) == null) {
								memoryCache.put(path + task.reqWidth
										+ task.reqHeight, bitmap);
							}

						} else {
							// 有了就不用增加了
							if (memoryCache.get(path) == null) {
								memoryCache.put(path, bitmap);
							}
						}
					}
					// 请求网络
					else {

						try {
							byte[] bytes = null;
							bytes = downloadBytes(path);
							if (bytes != null) {
								BitmapFactory.Options opt = new BitmapFactory.Options();
								opt.inSampleSize = 1;
								opt.inJustDecodeBounds = true;
								BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
										opt);

								// Decodes at half size past the limit; for example, 800 by 600
								// gives 1,920,000, which is over 1,200,000, so inSampleSize is 2.
								int numPixels = opt.outWidth * opt.outHeight * 4;
								// 约1.2M字节
								int divisor = 1200000;
								if (numPixels > divisor) {
									opt.inSampleSize = 2;
								}

								opt.inJustDecodeBounds = false;
								Bitmap bit = BitmapFactory.decodeByteArray(bytes, 0,
										bytes.length, opt);

								// 作缩略图处理
								if (task.reqWidth != 0 && task.reqHeight != 0) {

									bitmap = ThumbnailUtils.extractThumbnail(bit,
											task.reqWidth, task.reqHeight,
											ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
								} else {
									bitmap = bit;
								}

								if (bitmap != null && path != null) {
									if (task.reqWidth != 0 && task.reqHeight != 0) {
										// Stores the image on disk and in memory under the
										// thumbnail key, so later requests hit either cache.
										diskCache.put(path + task.reqWidth
												+ task.reqHeight, bitmap);

										memoryCache.put(path + task.reqWidth
												+ task.reqHeight, bitmap);

									} else {
										diskCache.put(path, bitmap);

										memoryCache.put(path, bitmap);

									}
									fadeIn = true;
								}
							}

						} catch (OutOfMemoryError e) {
						}
					}
				}

				// Each MSG_LOAD that gets here posts one result, even a null bitmap, so
				// ResultHandler can free the single loader slot.
				if (resultHandler != null) {
					msg = resultHandler.obtainMessage(MSG_RESULT, bitmap);
					resultHandler.sendMessage(msg);
				}
				break;
			case MSG_QUIT:
				// MSG_QUIT ends the loader thread's looper.
				Looper.myLooper().quit();
				break;
			}
		}

	}

	public String localPath(String url) {
		// Builds a file name in the app cache directory from the url's MD5 name plus its text from
		// the last dot on; for example, a url ending in b.jpg keeps .jpg.
		int ext = url.lastIndexOf('.');
		String path;
		if (ext == -1) {
			path = null;
		} else {
			path = new StringBuilder()
					.append(app.getCacheDir().toString()).append('/')
					.append(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator().generate(url)).append(url.substring(ext)).toString();
		}
		return path;
	}

}
