/*
 * Robolectric tests for the photo picker: the folder screen MultipleImageActivity and the
 * per-folder MultipleImageSelectActivity, PictureActivityUtil's camera and crop intents and the
 * paths it returns, ImageLoader's thumbnail sizing, and PhotoListEditActivity's paging, delete and
 * zoom. Images are added to the shadow media store and written as real 40x30 JPEGs under DCIM.
 * openPicker and openFolder wait for background work with AppTestSupport.until, follow started
 * activities by hand and pass results back with receiveResult. The ImageLoader singleton is
 * cleared by reflection before each test so that no loader state carries over between tests.
 */
package com.ixsarel.kannb.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixsarel.kannb.photo.picker.MultipleImageActivity;
import com.ixsarel.kannb.photo.picker.MultipleImageSelectActivity;
import com.ixsarel.kannb.photo.picker.PictureActivityUtil;
import com.ixsarel.kannb.photo.picker.cache.ImageLoader;
import com.ixsarel.kannb.ui.ViewPagerFix;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.AppTestSupport;
import com.ixsarel.social.R;

import uk.co.senab.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

	/** The thumbnail loader is a process-wide singleton; each test is a new process here. */
	@Before
	public void freshThumbnailLoader() throws Exception {
		// Setting the private static field instance to null means the next getInstance call
		// creates a new loader. If that field is renamed, this throws NoSuchFieldException.
		Field instance = ImageLoader.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Adds a JPEG to the media store under DCIM/folder and writes its file; returns its path. */
	private static String addImage(String folder, String name) throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// RELATIVE_PATH puts the row in DCIM/<folder>, and openFolder expects that folder name as
		// the group title.
		values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + folder);
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		String path;
		// The insert only adds a row. Its DATA column gives the file path, and the file is then
		// created with real JPEG bytes so that decoders find an image.
		try (Cursor c = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			c.moveToFirst();
			path = c.getString(0);
		}
		// The DCIM subfolder may not exist yet, so its directories are created before the file is
		// written.
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			// A blank 40x30 bitmap compressed at quality 90 gives a small but valid JPEG.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return path;
	}

	/** Lets the picker's scan thread, the thumbnail thread and the toast thread report back. */
	private static MultipleImageActivity openPicker(int type) throws InterruptedException {
		// Storage is reported as mounted before the activity starts, so the picker sees external
		// storage as available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// type picks the mode: 0 in the multi-pick tests and 1 where a single check returns at
		// once. The empty datalist starts the picker with no selection.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleImageActivity.class).putExtra("type", type)
				.putStringArrayListExtra("datalist", new ArrayList<String>());
		MultipleImageActivity picker = Robolectric.buildActivity(MultipleImageActivity.class, intent).setup().get();
		GridView folders = picker.findViewById(R.id.main_grid);
		// Waits until the grid has an adapter, which the tests take to mean the scan has finished,
		// even when it found no folders.
		AppTestSupport.until(() -> folders.getAdapter() != null);
		return picker;
	}

	/** Opens the folder titled name and returns the image screen started for it. */
	private static MultipleImageSelectActivity openFolder(MultipleImageActivity picker, String name, int type) throws Exception {
		GridView folders = picker.findViewById(R.id.main_grid);
		for (int i = 0; i < folders.getAdapter().getCount(); i++) {
			// getView builds a new cell for each position instead of reading a laid-out child, so
			// every folder can be checked without a layout pass.
			View cell = folders.getAdapter().getView(i, null, folders);
			if (name.equals(((TextView) cell.findViewById(R.id.group_title)).getText().toString())) {
				// Every folder opened here must hold exactly ten images, so callers add ten before
				// calling.
				assertEquals("10", ((TextView) cell.findViewById(R.id.group_count)).getText().toString());
				ImageView cover = cell.findViewById(R.id.group_image);
				// Waits for the cover thumbnail, so the thumbnail work has finished before the
				// click.
				AppTestSupport.until(() -> cover.getDrawable() != null);
				// If no title matches, nothing is clicked and started below is null.
				folders.performItemClick(cell, i, i);
			}
		}
		ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
		// The picker starts the folder screen with its own type as the request code.
		assertEquals(type, started.requestCode);
		// Robolectric records started activities instead of launching them, so the folder screen
		// is built here from the recorded intent.
		return Robolectric.buildActivity(MultipleImageSelectActivity.class, started.intent).setup().get();
	}

	private static ToggleButton check(MultipleImageSelectActivity screen, int position) {
		GridView grid = screen.findViewById(R.id.child_grid);
		// Each call builds a new cell, yet ten checks still hit the cap of nine. This shows the
		// selection state is kept outside the cell view, and the click goes through the adapter's
		// listener.
		ToggleButton box = grid.getAdapter().getView(position, null, grid).findViewById(R.id.child_checkbox);
		box.performClick();
		return box;
	}

	@Test
	public void picksUpToNinePhotosFromAFolder() throws Exception {
		// Ten images in Food and one in Drinks give two folders.
		for (int i = 0; i < 10; i++) addImage("Food", "dish" + i + ".jpg");
		addImage("Drinks", "tea.jpg");
		MultipleImageActivity picker = openPicker(0);
		assertEquals(2, ((GridView) picker.findViewById(R.id.main_grid)).getAdapter().getCount());

		MultipleImageSelectActivity folder = openFolder(picker, "Food", 0);
		assertEquals(10, ((GridView) folder.findViewById(R.id.child_grid)).getAdapter().getCount());
		// Ten checks against a cap of nine: the tenth is refused with a toast, and until waits for
		// that toast to appear.
		for (int i = 0; i < 10; i++) check(folder, i);
		AppTestSupport.until(() -> "You can pick up to 9 photos".equals(ShadowToast.getTextOfLatestToast()));
		// The ok button returns the selected paths as the result intent's datalist.
		folder.findViewById(R.id.ok_button).performClick();

		Intent picked = shadowOf(folder).getResultIntent();
		assertEquals(9, picked.getStringArrayListExtra("datalist").size());
		// The folder screen's result is passed back to the picker by hand. The picker must then
		// finish and pass on the same nine paths.
		shadowOf(picker).receiveResult(folder.getIntent(), Activity.RESULT_OK, picked);
		assertTrue(picker.isFinishing());
		assertEquals(9, shadowOf(picker).getResultIntent().getStringArrayListExtra("datalist").size());
	}

	@Test
	public void singlePickReturnsItsPathAndCancelReturnsNothing() throws Exception {
		String first = addImage("Food", "dish0.jpg");
		for (int i = 1; i < 10; i++) addImage("Food", "dish" + i + ".jpg");
		MultipleImageActivity picker = openPicker(1);
		MultipleImageSelectActivity folder = openFolder(picker, "Food", 1);
		// In single-pick mode the ok button is hidden, and checking one image returns OK at once
		// with that image's filePath.
		assertEquals(View.GONE, folder.findViewById(R.id.ok_button).getVisibility());
		check(folder, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(folder).getResultCode());
		assertEquals(first, shadowOf(folder).getResultIntent().getStringExtra("filePath"));

		// Opening the folder again starts a new select screen, and backing out of it gives
		// RESULT_CANCELED.
		MultipleImageSelectActivity again = openFolder(picker, "Food", 1);
		again.findViewById(R.id.btn_back).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
		// After a canceled result with no data, backing out of the picker must finish it as
		// canceled with no result intent.
		shadowOf(picker).receiveResult(again.getIntent(), Activity.RESULT_CANCELED, null);
		picker.findViewById(R.id.btn_back).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertNull(shadowOf(picker).getResultIntent());
	}

	@Test
	public void anEmptyMediaStoreListsNoFolders() throws Exception {
		MultipleImageActivity picker = openPicker(0);
		// With no images, the scan still sets an adapter with zero folders, and the picker stays
		// open.
		assertEquals(0, ((GridView) picker.findViewById(R.id.main_grid)).getAdapter().getCount());
		assertTrue(!picker.isFinishing());
	}

	@Test
	public void cameraAndCropIntentsAndThePathsTheyReturn() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// takePhoto starts ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT pointing to a new file under
		// DCIM/KanNB. getImagePath with null data returns that same path.
		PictureActivityUtil.takePhoto(activity);
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(PictureActivityUtil.REQUEST_TAKE_PHOTO, camera.requestCode);
		String shot = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		assertTrue(shot.contains("/DCIM/KanNB/KanNB_"));
		assertEquals(shot, PictureActivityUtil.getImagePath(activity, null));

		String picked = addImage("Food", "dish.jpg");
		// setCropSize is a class-level setting that cropWithSize reads; the 120 appears as
		// outputX.
		PictureActivityUtil.setCropSize(120, 120);
		// cropWithSize takes filePath from the given intent and uses it as the crop intent's data
		// URI.
		PictureActivityUtil.cropWithSize(activity, new Intent().putExtra("filePath", picked));
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(PictureActivityUtil.REQUEST_CROP, crop.requestCode);
		assertEquals(Uri.fromFile(new File(picked)), crop.intent.getData());
		assertEquals(120, crop.intent.getIntExtra("outputX", 0));

		// A 168x168 bitmap in data is written to the shared camera path, so the path returned is
		// that one and the file is not empty.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(168, 168, Bitmap.Config.ARGB_8888));
		String path = PictureActivityUtil.getImagePath(activity, cropped);
		assertEquals(shot, path);
		assertTrue(new File(path).length() > 0);
		// When the result carries a filePath, that path is returned unchanged.
		assertEquals(picked, PictureActivityUtil.getImagePath(activity, new Intent().putExtra("filePath", picked)));
	}

	@Test
	public void resultsWithoutAFileOrAWritableBitmapStillGiveAPath() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PictureActivityUtil.takePhoto(activity);
		String shot = ((Uri) shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		Bitmap cropped = Bitmap.createBitmap(168, 168, Bitmap.Config.ARGB_8888);
		// a camera that wrote the shared file and answers with extras but no bitmap
		assertEquals(shot, PictureActivityUtil.getImagePath(activity, new Intent().putExtra("orientation", 0)));
		// a crop that answers with its bitmap and a content uri
		Intent content = new Intent(null, Uri.parse("content://media/external/images/media/7")).putExtra("data", cropped);
		// With a bitmap present, the content URI is not used: the bitmap is saved to the shared
		// camera path.
		assertEquals(shot, PictureActivityUtil.getImagePath(activity, content));
		assertTrue(new File(shot).length() > 0);
		// an album uri that no provider answers
		assertEquals("", PictureActivityUtil.getImagePath(activity, new Intent(null, Uri.parse("content://gone.provider/images/1"))));
		// a shared photo file that cannot be written
		new File(shot).delete();
		// A directory with the same name as the shared file makes writing the bitmap fail, but the
		// same path is still returned.
		new File(shot).mkdirs();
		Intent bitmap = new Intent().putExtra("data", Bitmap.createBitmap(168, 168, Bitmap.Config.ARGB_8888));
		assertEquals(shot, PictureActivityUtil.getImagePath(activity, bitmap));
	}

	@Test
	public void aThumbnailIsNotTakenFromTheFullSizeImageOnDisk() throws Exception {
		AppTestSupport.startServer();
		new URL(AppConfig.SITE_HOST + "/api/Other/Splash").openStream().close(); // the stand-in draws its 360x640 splash
		String url = AppConfig.SITE_HOST + "/img/splash.png";
		ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
		ImageView full = new ImageView(RuntimeEnvironment.getApplication());
		ImageView thumb = new ImageView(RuntimeEnvironment.getApplication());
		// The full image is loaded first so that a full-size copy already exists before the
		// thumbnail is asked for.
		loader.display(full, url, -1);
		AppTestSupport.until(() -> full.getDrawable() != null);
		// Only the memory cache is cleared, so the full-size copy from the first load is still
		// there when the thumbnail is loaded.
		loader.memoryCache.evictAll();
		loader.displayThumbnail(thumb, url, -1, 100, 100);
		AppTestSupport.until(() -> thumb.getDrawable() != null);
		// The loader may wrap the result in a TransitionDrawable; in that case layer 1 holds the
		// loaded bitmap.
		Drawable shown = thumb.getDrawable() instanceof TransitionDrawable ? ((TransitionDrawable) thumb.getDrawable()).getDrawable(1) : thumb.getDrawable();
		// A width of 100 shows the bitmap was decoded at the requested thumbnail size, not at full
		// size.
		assertEquals(100, ((BitmapDrawable) shown).getBitmap().getWidth());
	}

	@Test
	public void editingPagesDeletesAfterConfirmingAndReturnsTheList() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoListEditActivity.class)
				.putStringArrayListExtra("datalist", new ArrayList<String>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")))
				.putStringArrayListExtra("desclist", new ArrayList<String>(Arrays.asList("noodles", "dumplings", "tea")))
				.putExtra("index", 1);
		// index 1 opens the editor on the second photo, with its caption shown.
		PhotoListEditActivity editor = Robolectric.buildActivity(PhotoListEditActivity.class, intent).setup().get();
		ViewPagerFix pager = editor.findViewById(R.id.vp_main);
		TextView caption = editor.findViewById(R.id.desc_text);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("dumplings", caption.getText().toString());
		// Paging changes the caption to match the photo now shown.
		pager.setCurrentItem(2);
		assertEquals("tea", caption.getText().toString());

		// Delete asks first, and only the positive button removes the current photo, c.jpg. The
		// pager then falls back to dumplings.
		editor.findViewById(R.id.btn_delete).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the dialog click posted before the counts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("dumplings", caption.getText().toString());

		// Back finishes the editor and returns the remaining paths as datalist.
		editor.findViewById(R.id.btn_back).performClick();
		assertTrue(editor.isFinishing());
		assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), shadowOf(editor).getResultIntent().getStringArrayListExtra("datalist"));
		assertNotNull(shadowOf(editor).getResultIntent());
	}

	@Test
	public void zoomingAPhotoHidesTheTopBarAndStopsPaging() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoListEditActivity.class)
				.putStringArrayListExtra("datalist", new ArrayList<String>(Arrays.asList(addImage("Camera", "a.jpg"))))
				.putStringArrayListExtra("desclist", new ArrayList<String>(Arrays.asList("")));
		PhotoListEditActivity editor = Robolectric.buildActivity(PhotoListEditActivity.class, intent).setup().get();
		ViewPagerFix pager = editor.findViewById(R.id.vp_main);
		// The pager's first child is the PhotoView for the only image, and until waits for its
		// drawable to load.
		PhotoView photo = (PhotoView) pager.getChildAt(0);
		AppTestSupport.until(() -> photo.getDrawable() != null);

		// A scale above 1 hides the top bar and makes the pager refuse ACTION_DOWN. Going back to
		// scale 1 restores both.
		photo.setScale(2f);
		assertEquals(View.GONE, editor.findViewById(R.id.top_navigation).getVisibility());
		assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		photo.setScale(1f);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.top_navigation).getVisibility());
		assertTrue(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
	}
}
