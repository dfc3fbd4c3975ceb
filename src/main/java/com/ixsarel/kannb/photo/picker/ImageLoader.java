package com.ixsarel.kannb.photo.picker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Process-wide instance created when the class loads. Decoding runs on 5 pool threads, and results
 * go into a byte-sized LRU cache.
 */
public class ImageLoader {
	private static ImageLoader instance = new ImageLoader();

	private static ThreadPoolExecutor threadPool;

	private static final int MAX_QUEUE_SIZE = 10;

	private static Handler mainHandler;

	private LruCache<String, Bitmap> cache;

	public interface LoadCallback {

		/**
		 * Bitmap文件读取完成回调
		 * @param bitmap
		 *            The bitmap being loaded.
		 * @param path
		 *            图片路径
		 */
		void onBitmapLoaded(Bitmap bitmap, String path);
	}

	private ImageLoader() {
		if (cache == null) {
			mainHandler = new Handler(Looper.getMainLooper());
			threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
			// The cache budget is an eighth of the heap limit in bytes. For example, a 256 MB heap
			// gives a 32 MB cache.
			int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
			cache = new BitmapLruCache(this, maxMemory);
		}
	}

	/**
	 * Size in bytes. For example, a 1000x800 ARGB_8888 bitmap has 4000 row bytes, giving 3,200,000
	 * bytes.
	 */
	public static int getBitmapSize(Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	/**
	 * 读取图片文件
	 * @param path
	 *            图片路径
	 * @param callback
	 *            读取完成回调
	 * @return 获取到的初始化Bitmap，并不保证有值，因为可能未完成
	 */
	public Bitmap loadBitmap(String path, LoadCallback callback) {
		return loadBitmap(path, null, callback);
	}

	/**
	 * 读取图片文件
	 * @param path
	 *            图片路径
	 * @param size
	 *            图片预期大小
	 * @param callback
	 *            读取完成回调
	 * @return 获取到的初始化Bitmap，并不保证有值，因为可能未完成
	 */
	public Bitmap loadBitmap(String path, Point size, LoadCallback callback) {
		// A cache hit returns at once and the callback is never called. On a miss this returns
		// null, and the callback later receives the decoded bitmap.
		Bitmap bitmap = getCachedBitmap(path);// 获取已缓存的Bitmap

		DecodeTask decoder;
		// This is created on the calling thread, which needs a Looper. The callback runs on that
		// thread.
		Handler handler = new CallbackHandler(this, callback, path);//构造

		if (bitmap == null) {
			decoder = new DecodeTask(this, path, size, handler);//构造获取Bitmap的任务
			threadPool.execute(decoder);//执行线程池
			// 如果线程池队列超过最大数量，抛弃掉旧的
			BlockingQueue<Runnable> queue = threadPool.getQueue();
			if (queue != null) {
				int queuedCount = queue.size();
				// Keeps the newest queued tasks from position removeCount onward. For example,
				// with 13 queued and removeCount 3, tasks 3 to 13 stay. Dropped tasks never run,
				// so their callbacks never fire. Tasks already running are not affected.
				if (queuedCount > MAX_QUEUE_SIZE) {
					int removeCount = queuedCount - MAX_QUEUE_SIZE;
					List<Runnable> keptTasks = new ArrayList<Runnable>();

					int count = 0;
					Runnable task;
					// poll, as a pool worker may take the last task at any moment
					while ((task = queue.poll()) != null) {
						count++;
						if (count >= removeCount) {
							keptTasks.add(task);
						}
					}
					queue.clear();
					queue.addAll(keptTasks);
				}
			}
		}

		return bitmap;//可能为空
	}

	/**
	 * Keeps the first bitmap stored for a key. A null decode result is not cached, so the next
	 * request decodes again.
	 */
	void cacheBitmap(String key, Bitmap bmp) {
		Bitmap bitmap = getCachedBitmap(key);//获取缓存的Bitmap
		if (bitmap == null && bmp != null)
			cache.put(key, bmp);
	}

	private Bitmap getCachedBitmap(String path) {
		return cache.get(path);
	}

	/**
	 * The first pass reads only the dimensions, which are used to choose the sample size for the
	 * real decode.
	 */
	Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}

	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// A zero request, which DecodeTask sends when size is null, decodes at full size.
		if (reqWidth == 0 || reqHeight == 0) {
			return 1;
		}
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// 如果图片尺寸比存放图片的Image空间尺寸大,则需要缩放图片
		if (width > reqWidth || height > reqHeight) {
			// Calculate ratios of height and width to requested height and
			// width
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// For example, a 4000x3000 image requested at 500x500 gives ratios 8 and 6, so the
			// result is 6. The decoder rounds this down to a power of two, here 4. A ratio under
			// 1.5 rounds to 1, so there is no scaling.
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);

			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee a final image
			// with both dimensions larger than or equal to the requested height
			// and width.
			inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}
}
