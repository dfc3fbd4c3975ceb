package com.ixsarel.social;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.ixsarel.app.data.RequestDispatcher;
import com.ixsarel.kannb.data.database.InfoDatabaseHelper;
import com.ixsarel.kannb.service.NotifyService;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import java.net.URI;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Shared by the tests: the stand-in server, and waiting until the app has done its work. */
public final class AppTestSupport {

	/** AsyncTasks an earlier test left waiting for work that Robolectric dropped at its end. */
	private static long leftWaiting;

	private AppTestSupport() {
	}

	private static long pending(ThreadPoolExecutor pool) {
		return pool.getTaskCount() - pool.getCompletedTaskCount() - leftWaiting;
	}

	/**
	 * Starts the stand-in server at AppConfig.SITE_HOST, once per JVM, and gives the test a fresh
	 * session: the app's statics outlive Robolectric's per-test application, so they are reset to
	 * what a new process has.
	 */
	public static void startServer() {
		StubServer.ensureStarted(URI.create(AppConfig.SITE_HOST).getPort());
		leftWaiting = 0;
		leftWaiting = pending((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR);
		AppConfig.clearSession();
		AppConfig.sessionKey = "";
		AppConfig.autoPlayEnabled = AppConfig.notifyEnabled = AppConfig.soundEnabled = AppConfig.vibrateEnabled = true;
		try {
			Field application = RequestDispatcher.class.getDeclaredField("application");
			application.setAccessible(true);
			application.set(null, RuntimeEnvironment.getApplication());
			Field database = InfoDatabaseHelper.class.getDeclaredField("instance");
			database.setAccessible(true);
			database.set(null, null);
			Field serviceApp = NotifyService.class.getDeclaredField("app");
			serviceApp.setAccessible(true);
			serviceApp.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the app until it is idle: the sync thread's queue (every request and callback), the
	 * AsyncTask pool, and the main looper's due messages, repeated until none has work left.
	 */
	public static void settle() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int round = 0; round < 200; round++) {
			drain(app);
			try {
				// a task may wait for work it posted to the main thread (the list screens' load tasks);
				// counted by task, as a task handed to a new worker is neither queued nor active yet
				while (pending(pool) > 0) {
					shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(5);
				}
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				// the sync thread may still be running a request that the main thread posted
				drain(app);
				waitForWorkerThreads();
				if (shadowOf(Looper.getMainLooper()).isIdle() && pending(pool) <= 0) return;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Waits (up to 2 s) for the plain threads the app starts for one job, such as a toast's hand-over
	 * to the main thread or the cache clean-up.
	 */
	private static void waitForWorkerThreads() {
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			boolean busy = false;
			for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
				busy |= t.getKey() != Thread.currentThread() && t.getKey().getName().matches("Thread-\\d+")
						&& (t.getValue().length < 3 || Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith("com.ixsarel.")));
			}
			if (!busy) return;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the sync thread has run everything posted to it so far. */
	private static void drain(MyApplication app) {
		CountDownLatch drained = new CountDownLatch(1);
		app.getHandler().post(drained::countDown);
		try {
			drained.await(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
