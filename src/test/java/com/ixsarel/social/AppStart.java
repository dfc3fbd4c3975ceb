/*
 * Walks the app from the splash screen toward the main screen and captures the window at each
 * step. Each capture comes after a settle or a clock advance. The main screen is built and
 * captured only if the enter button started an activity.
 */
package com.ixsarel.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;

/**
 * The README's start command: starts the stand-in server and the app from its launcher activity
 * under Robolectric, goes on as a person would, and writes what each screen shows into
 * target/screens/ (visible texts in a .txt file and the picture as a .png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * Relative to the working directory of the test run; start creates it if missing.
	 */
	private final File out = new File("target/screens");

	@Test
	public void start() throws IOException {
		AppTestSupport.startServer();
		out.mkdirs();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppTestSupport.settle();
		write(splash, "1-splash");
		// Three seconds of main-looper time let the splash screen's delayed step run before the
		// next capture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		AppTestSupport.settle();
		write(splash, "2-intro");
		ViewPager pager = (ViewPager) splash.findViewById(R.id.vp_list);
		// Jumps to page index 2 with no scroll animation.
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		write(splash, "3-intro-last");
		splash.findViewById(R.id.enter_now).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		if (next != null) {
			// Builds MainActivity from the started intent, whatever component that intent names.
			Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			AppTestSupport.settle();
			write(main, "4-main");
		}
	}

	private void write(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		try (PrintStream txt = new PrintStream(new File(out, name + ".txt"), "UTF-8")) {
			txt.print(texts);
		}
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")\n" + texts);
		// At least 1 × 1, since Bitmap.createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// A view that is not shown hides its whole subtree, so the walk stops there; texts are
		// appended depth-first in child order.
		if (!view.isShown()) return;
		// Only TextViews with text and some part on screen count, so empty labels and views
		// outside the window are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
		}
	}
}
