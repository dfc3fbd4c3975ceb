/*
 * Gives the tests one server and one way to wait. startServer resets the app's statics for each
 * test. settle repeatedly drains the app's sync handler, waits on the AsyncTask pool and idles the
 * main looper until all three are quiet. until and untilToast poll a condition through settle,
 * while drag, text and next build touch input and read views and intents.
 */
package com.ixsarel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixsarel.app.data.RequestDispatcher;
import com.ixsarel.kannb.data.database.InfoDatabaseHelper;
import com.ixsarel.kannb.service.NotifyService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.net.URI;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared by the tests: the stand-in server, and waiting until the app has done its work. */
public final class AppTestSupport {

	/** AsyncTasks an earlier test left waiting for work that Robolectric dropped at its end. */
	private static long leftWaiting;

	private AppTestSupport() {
	}

	private static long pending(ThreadPoolExecutor pool) {
		// Tasks submitted minus tasks completed, minus those outstanding when this test began; 7
		// submitted, 5 done and 2 left waiting gives 0.
		return pool.getTaskCount() - pool.getCompletedTaskCount() - leftWaiting;
	}

	/**
	 * Starts the stand-in server at AppConfig.SITE_HOST, once per JVM, and gives the test a fresh
	 * session: the app's statics outlive Robolectric's per-test application, so they are reset to
	 * what a new process has.
	 */
	public static void startServer() {
		StubServer.ensureStarted(URI.create(AppConfig.SITE_HOST).getPort());
		// Zeroed first because pending subtracts it; the next line records the tasks already
		// outstanding, so this test starts at zero.
		leftWaiting = 0;
		leftWaiting = pending((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR);
		AppConfig.clearSession();
		AppConfig.sessionKey = "";
		AppConfig.pushNewFans = AppConfig.pushPm = AppConfig.pushResponse = AppConfig.pushSystem = true;
		try {
			// Fields are looked up by name; a missing one ends the test as an AssertionError
			// below.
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
		// At most 200 rounds; if the app is still busy after them, settle returns without failing.
		for (int round = 0; round < 200; round++) {
			drain(app);
			try {
				// a task may wait for work it posted to the main thread (the list screens' load tasks);
				// counted by task, as a task handed to a new worker is neither queued nor active yet
				long end = System.currentTimeMillis() + 30000;
				// Idles the main looper between 5 ms sleeps while tasks remain, and fails once 30
				// s have passed.
				while (pending(pool) > 0) {
					assertTrue("an AsyncTask still waits after 30 s", System.currentTimeMillis() < end);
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
				// Returns only if, after the extra drain and worker wait, the main looper is still
				// idle and no task is pending; otherwise due messages run and the round repeats.
				if (shadowOf(Looper.getMainLooper()).isIdle() && pending(pool) <= 0) return;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Settles the app until the condition holds (toasts come through a worker thread). */
	public static void until(BooleanSupplier condition) {
		// Up to 300 tries, each a full settle plus 10 ms; the assertion then checks the condition
		// once more.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			AppTestSupport.settle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	public static void untilToast(int stringId) {
		String text = RuntimeEnvironment.getApplication().getString(stringId);
		// Resolves the string in the application and compares it with the latest toast's text.
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The text of the TextView with this id in an Activity or View. */
	public static String text(Object parent, int id) {
		// An object that is neither an Activity nor a View fails with a ClassCastException.
		View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** The activity a started next, which must be of the expected class. */
	public static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull(i);
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/** A finger drag from (x1, y1) to (x2, y2): down, four moves, up. */
	public static void drag(View view, float x1, float y1, float x2, float y2) {
		// Events at 0, 20, 40, 60, 80 and 100 ms. For drag(v, 100, 20, 100, 300), y moves through
		// 90, 160, 230 and 300 before lifting at 300.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 4; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	/**
	 * Waits (up to 2 s) for the plain threads the app starts for one job, such as a toast's hand-over
	 * to the main thread or the cache clean-up.
	 */
	private static void waitForWorkerThreads() {
		// Returns as soon as no busy thread is found, or without failing after 2 s.
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			boolean busy = false;
			for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
				// A thread is busy if it is not the caller, has a default Thread-N name, and
				// either has fewer than 3 frames or has a frame in a com.ixsarel class.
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
		// The handler runs posts in order, so when this one runs, everything posted before it has
		// run.
		app.getHandler().post(drained::countDown);
		try {
			// The await result is ignored: after 30 s the method returns even if the sync thread
			// never reached the post.
			drained.await(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
