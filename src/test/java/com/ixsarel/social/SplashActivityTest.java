/*
 * Checks SplashActivity's launch paths under Robolectric. A first launch shows the intro pager; a
 * later launch waits briefly and moves on to MainActivity, with or without a network. It also
 * checks that a failed ad download leaves no file. A later launch is produced by building and
 * destroying one splash before building a second. Timed steps run by advancing the main looper's
 * clock with idleFor, and settle around them lets network work finish.
 */
package com.ixsarel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash ad is decoded from its file
public class SplashActivityTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	/** Lets work the test set going finish: Robolectric drops the main thread's queue at a test's end. */
	@After
	public void finishStartedWork() {
		AppTestSupport.settle();
	}

	@Test
	public void firstLaunchShowsIntroAndEnterNowOpensMain() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppTestSupport.settle();
		// Advances the main looper's clock by two seconds so any delayed step would have run. The
		// intro still shows and nothing has been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertEquals(View.GONE, splash.findViewById(R.id.default_wrapper).getVisibility());
		ViewPager pager = (ViewPager) splash.findViewById(R.id.vp_list);
		assertEquals(3, pager.getAdapter().getCount());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Enter Now on the last of the three intro pages opens MainActivity and closes the splash.
		pager.setCurrentItem(2);
		splash.findViewById(R.id.enter_now).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void laterLaunchAsksForSplashAdsAndGoesOnToMain() {
		// A first splash that is built and destroyed makes the next one a later launch.
		Robolectric.buildActivity(SplashActivity.class).setup().destroy();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppTestSupport.settle();
		// Three seconds of looper time covers the splash wait; settling again lets the ad
		// request's work finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		AppTestSupport.settle();

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aFailedSplashAdDownloadLeavesNoFileBehind() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		File target = new File(splash.getCacheDir(), "ad.png");
		// Port 1 on the local host refuses the connection, so the download returns false and the
		// target file does not exist afterwards.
		assertFalse(splash.downloadToFile("http://127.0.0.1:1/ad.png", target.getPath()));
		assertFalse(target.exists());
	}

	@Test
	public void laterLaunchWithoutNetworkStillGoesOnToMain() {
		Robolectric.buildActivity(SplashActivity.class).setup().destroy();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the splash must still go on to MainActivity.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppTestSupport.settle();

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
