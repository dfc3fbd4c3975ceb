/*
 * Runs QR scanning on top of the shared ScanCamera. The surface callback registered in onResume
 * opens the camera once the preview surface exists. Each preview frame then reaches
 * onPreviewFrame, which crops it to the scan frame and tries to decode it. The first successful
 * decode closes the camera and ends the activity with the decoded text. onPause and
 * surfaceDestroyed also close the camera, and close does nothing on repeat calls.
 */
package com.ixsarel.kannb.qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixsarel.kannb.qrcode.camera.ScanCamera;
import com.ixsarel.kannb.qrcode.view.ResultPointForwarder;
import com.ixsarel.kannb.qrcode.view.ViewfinderView;
import com.ixsarel.social.R;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Scans a QR code from the camera preview; returns RESULT_OK with extra "result" holding its text.
 * Back cancels.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private ViewfinderView viewfinderView;
	private SurfaceHolder holder;
	/**
	 * Configured once in onCreate. decodeWithState reuses those hints for every frame instead of
	 * setting them again.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Restricts decoding to QR codes, so other barcode formats are never tried on a frame.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		// Makes the reader report the points it finds to the forwarder, which is given
		// viewfinderView.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointForwarder(viewfinderView));
		reader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// surfaceCreated only fires while this callback is registered, which pairs with its
		// removal in onPause.
		holder.addCallback(this);
	}

	@Override
	protected void onPause() {
		holder.removeCallback(this);
		// Releases the camera before the activity leaves the foreground, even if the surface is
		// not destroyed.
		ScanCamera.get().close();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		try {
			// Passing this as the preview callback routes every frame to onPreviewFrame. open
			// throws IOException when there is no back camera, and any failure only shows a toast.
			ScanCamera.get().open(this, surfaceHolder, this);
			// Redraws the viewfinder now that open has set the frame rectangle.
			viewfinderView.invalidate();
		} catch (Exception e) {
			Toast.makeText(this, R.string.invalid_msg_qrcamera, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// With the preview surface gone, the camera has nowhere to draw, so it is released.
		ScanCamera.get().close();
	}

	/** A frame without a readable QR code is dropped and scanning goes on with the next one. */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Result result;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(ScanCamera.get().buildLuminanceSource(data))));
		} catch (ReaderException e) {
			return;
		} finally {
			// Runs after both a hit and a ReaderException, so no decoder state carries into the
			// next frame.
			reader.reset();
		}
		// Clearing the preview callback stops further frames, so a second result cannot be
		// delivered.
		ScanCamera.get().close();
		// The decoded text travels under the key "result".
		setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
		finish();
	}
}
