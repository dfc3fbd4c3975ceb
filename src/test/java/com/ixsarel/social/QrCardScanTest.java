/*
 * Checks the QR card screen and the scanner screen under Robolectric, without a real camera. The
 * card's QR bitmap is read back with ZXing after its transparent pixels are made white. For
 * scanning, the activity is set up, its preview surface callbacks are fired by hand, and the
 * camera is then taken from the ScanCamera singleton by reflection. Synthetic NV21 frames, either
 * blank or with an encoded code in the middle, are then fed through the camera's preview callback.
 * The tests check when the scanner finishes, what it returns and that the camera is released.
 */
package com.ixsarel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixsarel.kannb.data.entity.UserInfo;
import com.ixsarel.kannb.qrcode.activity.CaptureActivity;
import com.ixsarel.kannb.qrcode.camera.ScanCamera;
import com.ixsarel.kannb.qrcode.encode.QrCodeEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QrCardScanTest {

	/** Reads a QR code from a bitmap whose empty pixels are transparent, as QrCodeEncoder makes them. */
	private static String decode(Bitmap bmp) throws Exception {
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = new int[w * h];
		bmp.getPixels(px, 0, w, 0, 0, w, h);
		// A pixel whose alpha byte is 0 becomes opaque white. For example 0x00000000 would
		// otherwise count as dark, because its colour bits are zero, and the code would not read.
		for (int i = 0; i < px.length; i++) px[i] = (px[i] >>> 24) == 0 ? 0xFFFFFFFF : px[i];
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
	}

	@Test
	public void myCardShowsAvatarNameAndTheCodenameTailOfQr() throws Exception {
		// The current user has no avatar and a qr field whose last path part is u42; the card must
		// encode only that tail.
		AppConfig.currentUser = new UserInfo();
		AppConfig.currentUser.name = "Olive";
		AppConfig.currentUser.qr = "http://127.0.0.1/u/u42";
		Activity card = Robolectric.buildActivity(MyCardActivity.class).setup().get();
		assertEquals("Olive", ((TextView) card.findViewById(R.id.header_title)).getText().toString());
		// With no avatar, the header shows the normalhead drawable.
		assertEquals(R.drawable.normalhead, shadowOf(((ImageView) card.findViewById(R.id.header_img)).getDrawable()).getCreatedFromResId());
		Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qr_img)).getDrawable()).getBitmap();
		assertEquals("u42", decode(qr));
	}

	/** An NV21 preview frame of the camera's preview size: grey, with a QR code of text in its middle. */
	private static byte[] frame(Camera.Size size, String text) throws Exception {
		// NV21 holds width times height luma bytes, then half as many again for chroma, so a 640
		// by 480 preview needs 460800 bytes; filling all of them with 200 gives a flat grey.
		byte[] data = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(data, (byte) 200);
		if (text != null) {
			Bitmap qr = QrCodeEncoder.encode(text, 200);
			// The 200 pixel code is centred in the luma plane: for 640 by 480, x0 is 220 and y0 is
			// 140. Transparent pixels become 255, white, and the rest become 0, black.
			int x0 = (size.width - 200) / 2, y0 = (size.height - 200) / 2;
			for (int y = 0; y < 200; y++)
				for (int x = 0; x < 200; x++)
					data[(y0 + y) * size.width + x0 + x] = (byte) ((qr.getPixel(x, y) >>> 24) == 0 ? 255 : 0);
		}
		return data;
	}

	private static Camera openedCamera() throws Exception {
		// Reads the private camera field of the ScanCamera singleton so the test can drive the
		// shadow camera directly.
		Field f = ScanCamera.class.getDeclaredField("camera");
		f.setAccessible(true);
		return (Camera) f.get(ScanCamera.get());
	}

	private static CaptureActivity startScanning(ActivityController<CaptureActivity> c) {
		CaptureActivity a = c.setup().get();
		SurfaceView preview = a.findViewById(R.id.preview_view);
		// Each callback on the fake holder gets surfaceCreated by hand, which is what starts the
		// scanner's camera and preview.
		for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(preview.getHolder());
		return a;
	}

	@Test
	public void scannerReturnsTheCodeInAPreviewFrameAndKeepsScanningFramesWithout() throws Exception {
		CaptureActivity a = startScanning(Robolectric.buildActivity(CaptureActivity.class));
		Rect frame = ScanCamera.get().getFrameRect();
		assertNotNull(frame);
		// The scan frame must be a square.
		assertEquals(frame.width(), frame.height());
		Camera camera = openedCamera();
		assertTrue(shadowOf(camera).isPreviewing());
		Camera.Size size = camera.getParameters().getPreviewSize();

		// A frame with no code leaves the screen open and the preview running.
		shadowOf(camera).invokePreviewCallback(frame(size, null));
		assertFalse(a.isFinishing());
		assertTrue(shadowOf(camera).isPreviewing());

		// A frame with a code ends the scan at once: result OK with the text, the camera released
		// and the frame rect cleared.
		shadowOf(camera).invokePreviewCallback(frame(size, "u42"));
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("u42", shadowOf(a).getResultIntent().getStringExtra("result"));
		assertTrue(shadowOf(camera).isReleased());
		assertNull(ScanCamera.get().getFrameRect());
	}

	@Test
	public void backCancelsTheScanAndReleasesTheCamera() throws Exception {
		ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class);
		CaptureActivity a = startScanning(c);
		Camera camera = openedCamera();
		// Back gives RESULT_CANCELED; the camera counts as released after pause() runs.
		a.onBackPressed();
		c.pause();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		assertTrue(shadowOf(camera).isReleased());
	}
}
