/*
 * A single instance is reached through get(). open must run before buildLuminanceSource is called,
 * and close undoes open so the camera can be reopened later. open sizes a square scan frame from
 * the display and maps it onto the camera's preview size, so that frames are cropped to the same
 * region.
 */
package com.ixsarel.kannb.qrcode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The back camera for scanning: opens it onto the preview surface, hands its frames to a callback,
 * and knows the scan frame on screen and the matching part of a preview frame.
 */
public final class ScanCamera {
	/**
	 * Created eagerly, so all callers share the same camera and rectangles.
	 */
	private static final ScanCamera instance = new ScanCamera();

	private Camera camera;
	private Rect frameRect;
	private Rect previewRect;
	private int previewWidth;
	private int previewHeight;

	public static ScanCamera get() {
		return instance;
	}

	public void open(Context context, SurfaceHolder holder, Camera.PreviewCallback callback) throws IOException {
		// Camera.open() opens the first back-facing camera and returns null when there is none,
		// hence the check.
		camera = Camera.open();
		if (camera == null) {
			throw new IOException("no back camera");
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewWidth = size.width;
		previewHeight = size.height;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The square is 5/8 of the shorter screen side, centred. On a 1080x1920 screen, side =
		// 675, left = 202 and top = 622, giving a frame of (202, 622, 877, 1297).
		int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
		int left = (dm.widthPixels - side) / 2;
		int top = (dm.heightPixels - side) / 2;
		frameRect = new Rect(left, top, left + side, top + side);
		// Each edge is scaled by preview size over screen size on its own axis, with the
		// multiplication done before the division. With a 1920x1080 preview, that frame maps to
		// (359, 349, 1559, 729).
		previewRect = new Rect(left * previewWidth / dm.widthPixels, top * previewHeight / dm.heightPixels,
				frameRect.right * previewWidth / dm.widthPixels, frameRect.bottom * previewHeight / dm.heightPixels);
		camera.setPreviewDisplay(holder);
		// The callback receives every preview frame until close clears it.
		camera.setPreviewCallback(callback);
		camera.startPreview();
	}

	/** The scan frame in view pixels, or null while the camera is closed. */
	public Rect getFrameRect() {
		return frameRect;
	}

	/** The scan frame's part of a preview frame (NV21: its Y plane comes first). */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data) {
		// Relies on open having set previewRect and the preview size. reverseHorizontal is false,
		// so the crop is not mirrored.
		return new PlanarYUVLuminanceSource(data, previewWidth, previewHeight, previewRect.left, previewRect.top,
				previewRect.width(), previewRect.height(), false);
	}

	public void close() {
		if (camera != null) {
			// The callback is cleared before stopping and releasing, so no frame arrives for a
			// released camera. previewRect and the preview size are kept until the next open.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
			frameRect = null;
		}
	}
}
