/*
 * Application object for the whole process. Its constructor publishes it in the static instance
 * field. onCreate then starts a maximum-priority HandlerThread with a Handler bound to its looper,
 * builds a shared HTTP client and configures the image loader singleton. getHttpClient and
 * getHandler return null until onCreate has run.
 */
package com.ixsarel.social;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixsarel.app.data.RequestDispatcher;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 全局应用程序类：用于保存和调用全局应用配置及访问网络数据
 */

public class MyApplication extends Application {
	
    /**
     * Set in the constructor, before onCreate, so initImageLoader can use it for the cache
     * directory.
     */
    public static Application instance = null;
    
	private HttpClient httpClient;
	
    private Handler handler;
    
	/**
	 * Started once in onCreate; a thread cannot be started twice.
	 */
	private final HandlerThread syncThread = new HandlerThread("KanNBSyncThread");

	public MyApplication() {
		instance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		syncThread.setPriority( Thread.MAX_PRIORITY );
		syncThread.start(); 
		// getLooper blocks until the started thread has prepared its looper, so the handler is
		// bound only after start.
		handler = new Handler( syncThread.getLooper());
		
		httpClient = createHttpClient();
		
		RequestDispatcher.getHttpClient(this);
		
		initImageLoader(getApplicationContext());
	}

	/**
	 * Builds one HTTP/1.1 client with a 120 s connect timeout, a 20 s read timeout and an 8 KB
	 * socket buffer, serving http on port 80 and https on 443.
	 */
	private HttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		params.setParameter("Accept-Encoding", "gzip");
		
		// 设置一些基本参数
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
		HttpProtocolParams.setUseExpectContinue(params, false);

		// 设置连接超时时间
		HttpConnectionParams.setConnectionTimeout(params, 120 * 1000);
		// 设置读取超时时间
		HttpConnectionParams.setSoTimeout(params, 20 * 1000);

		// 设置socket缓存
		HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);

		// 设置 httpclient支持https
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		// A thread-safe manager pools connections, so the single client can serve requests from
		// several threads.
		ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(
				params, schReg);

		return new DefaultHttpClient(conMgr, params);
	}

	private void shutdownHttpClient() {
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	public HttpClient getHttpClient() {
		return httpClient;		
	}
	
    public Handler getHandler(){
        return handler;
    }

	/**
	 * 图片下载器单例
	 */
	public static void initImageLoader(Context context) {
		// Sets LIFO task order, so the most recent requests load first, and keeps one decoded size
		// per URI in memory. Disk files are named by MD5 in a size-unlimited cache under the app
		// cache directory. Requires instance to be set, which the constructor ensures.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder( context ).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(
						com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.diskCache(
						new UnlimitedDiskCache(instance.getCacheDir()))
				.build();
		// The singleton must be initialised before any displayImage call.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}

}
