/*
 * Static helpers that let an activity get a photo from the camera or the in-app album, optionally
 * crop it, and turn the returned Intent into a file path. Camera output and saved crop bitmaps
 * share one photo file held in a static field: takePhoto always makes a new name for it, while
 * createPhotoFile makes one only when none is set. Results return to the caller's onActivityResult
 * with REQUEST_TAKE_PHOTO, REQUEST_ALBUM or REQUEST_CROP. The caller then passes that Intent, or
 * null, to the crop or path methods.
 */
package com.ixsarel.kannb.photo.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.ixsarel.social.R;
import com.ixsarel.kannb.util.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureActivityUtil {
	private static final String TAG = "PictureActivityUtil";
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/KanNB/");
	public static final int REQUEST_TAKE_PHOTO = 168;
	public static final int REQUEST_ALBUM = 169;
	public static final int REQUEST_CROP = 170;
	/**
	 * 默认裁切成此大小尺寸
	 */
	private static int cropWidth;
	/**
	 * Both crop fields are 0 until setCropSize is called; cropWithSize then falls back to 168 per
	 * side.
	 */
	private static int cropHeight;
	/**
	 * Kept for the life of the process and shared by every caller; null until createPhotoFile or
	 * takePhoto assigns it.
	 */
	private static File photoFile;

	public static File createPhotoFile() {
		// Once set, the same File is returned on every later call, including one that takePhoto
		// has just renamed.
		if (photoFile == null) {
			if (!PHOTO_DIR.exists())
				PHOTO_DIR.mkdirs();
			photoFile = new File(PHOTO_DIR, "KanNB_" + System.currentTimeMillis() + ".jpg");
			if (!photoFile.exists()) {
				try {
					// An IOException here is only printed, and the File is still returned even if
					// it does not exist on disk.
					photoFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return photoFile;

	}

	/**
	 * 剪裁保存的图片尺寸大小
	 * @param width
	 * @param height
	 */
	public static void setCropSize(int width, int height) {
		cropWidth = width;
		cropHeight = height;
	}

	public static void showPickDialog(Activity activity) {
		ContextThemeWrapper themeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light);
		String[] str = new String[] { activity.getString(R.string.take_photo),activity.getString(R.string.system_photos) };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, str);
		AlertDialog.Builder builder = UiUtils.createAlertDialogBuilder(activity);
		// Row 0 takes a photo and row 1 opens the album, as handled by SourceChoiceListener; -1
		// means no row starts checked.
		builder.setTitle(R.string.selePicTitle).setSingleChoiceItems(adapter, -1, new SourceChoiceListener(activity));
		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 拍照获取图片
	 */
	public static void takePhoto(Activity activity) {
		try {
			// 保存路径
			if (!PHOTO_DIR.exists()) PHOTO_DIR.mkdirs();
			// A new timestamped name every time replaces the shared photoFile, so later
			// createPhotoFile calls return this picture's file.
			photoFile = new File(PHOTO_DIR, "KanNB_" + System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
		} catch (Exception e) {
			Toast.makeText(activity, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
		}
	}

	// 进入相册
	public static void openAlbum(Context context) {
		try {
			Intent intent = new Intent(context, MultipleImageActivity.class);
			int type = 1;
			// Type 1 makes the album a single-pick flow that returns one "filePath" extra instead
			// of a list.
			intent.putExtra("type", type);
			((Activity) context).startActivityForResult(intent, REQUEST_ALBUM);

		} catch (Exception e) {
			Toast.makeText(context, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
		}
	}

	public static void cropWithSize(Activity activity, Intent data) {
		try {
			// 启动gallery去剪辑这个照片
			final Intent intent = new Intent("com.android.camera.action.CROP");
			// With an Intent, a "filePath" extra wins over the data URI, and uri stays null if
			// neither exists; a null Intent uses the shared photo file.
			Uri uri = null;
			if (data != null) {
				String filePath = data.getStringExtra("filePath");
				if (!TextUtils.isEmpty(filePath)) {
					uri = Uri.fromFile(new File(filePath));
				} else if (data.getData() != null) {
					uri = data.getData();
				}
			} else {
				uri = Uri.fromFile(resolveOutputFile(data));
			}
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", true);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// A crop size of 0 falls back to 168, so without a setCropSize call the output is 168
			// by 168.
			intent.putExtra("outputX", cropWidth == 0 ? 168 : cropWidth);
			intent.putExtra("outputY", cropHeight == 0 ? 168 : cropHeight);
			// Asks the crop app to return the cropped bitmap in the result's "data" extra, which
			// resolveOutputFile can save to a file.
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, REQUEST_CROP);
		} catch (Exception e) {
			Toast.makeText(activity, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Resolves the source the same way as cropWithSize but sends no aspect or output size, leaving
	 * the crop shape to the crop app.
	 */
	public static void cropImage(Activity activity, Intent data) {
		try {
			// 启动gallery去剪辑这个照片
			final Intent intent = new Intent("com.android.camera.action.CROP");
			Uri uri = null;
			if (data != null) {
				String filePath = data.getStringExtra("filePath");
				if (!TextUtils.isEmpty(filePath)) {
					uri = Uri.fromFile(new File(filePath));
				} else if (data.getData() != null) {
					uri = data.getData();
				}
			} else {
				uri = Uri.fromFile(resolveOutputFile(data));
			}
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", true);
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, REQUEST_CROP);
		} catch (Exception e) {
			Toast.makeText(activity, R.string.photoPickerNotFoundText,Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Path order: a "filePath" extra; else, if the Intent has extras, the file from
	 * resolveOutputFile; else the data URI looked up in MediaStore's DATA column. A null Intent
	 * gives the shared photo file.
	 */
	public static String getImagePath(Activity activity, Intent data) {
		String imagePath = "";
		if (data != null) {
			imagePath = data.getStringExtra("filePath");

			if (TextUtils.isEmpty(imagePath)) {
				if (data.getExtras() != null) {// 从相机获取图片路径
					imagePath = resolveOutputFile(data).toString();
				} else {// 从相册获取图片路径
					Uri uri = data.getData();
					if (uri != null) {
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
						// A failed query gives an empty path instead of an exception, as does an
						// empty cursor below.
						if (cursor == null) return "";
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (cursor.moveToFirst()) {
							imagePath = cursor.getString(column_index);
						} else {
							imagePath = "";
						}

						try {
							cursor.close();
						} catch (Exception e) {
							// 忽略关闭异常
						}
					} else {
						imagePath = "";
					}
				}
			}
		} else {
			imagePath = createPhotoFile().getPath();
		}

		return imagePath;
	}

	/**
	 * save image , return image path
	 */
	public static String getImageFilePath(Activity activity, Intent data) {
		// Queries MediaStore for the returned URI, or for a file URI of the shared photo file, and
		// falls back to resolveOutputFile when no path was read.
		String imagePath = "";
		if (data != null) {
			Uri retUri = data.getData();
			if (retUri == null) {
				retUri = Uri.fromFile(createPhotoFile());
			}
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = activity.getContentResolver().query(retUri, proj, null, null, null);
			if (cursor != null) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {
					imagePath = cursor.getString(column_index);
				}

				try {
					cursor.close();
				} catch (Exception e) {
					// 忽略关闭异常
				}
			}
		}
		if (imagePath == "") {
			imagePath = resolveOutputFile(data).toString();
		}
		return imagePath;
	}

	/**
	 * Turns a result Intent into a file: a non-content data URI's path, a "filePath" extra, or a
	 * "data" bitmap saved as JPEG into the shared photo file. A null Intent or one without extras
	 * gives the shared photo file itself.
	 */
	private static File resolveOutputFile(Intent data) {
		File outFile = null;
		if (data == null || data.getExtras() == null)
			outFile = createPhotoFile();
		else {
			// A file URI's path takes precedence over any bitmap in the extras.
			if (data != null && data.getData() != null && !ContentResolver.SCHEME_CONTENT.equals(data.getData().getScheme())) {
				Uri uri = data.getData();
				String path = uri.getPath();
				if (!TextUtils.isEmpty(path)) {
					return new File(path);
				}
			}

			Bundle extras = data.getExtras();
			Bitmap bitmap = (Bitmap) extras.get("data");
			if (bitmap == null) {
				String path = extras.getString("filePath");
				if (!TextUtils.isEmpty(path)) {
					return new File(path);
				}
				// No bitmap and no path: the camera wrote the shared photo file.
				return createPhotoFile();
			}
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(createPhotoFile());
				// Quality 100 is the highest JPEG quality, and the shared file is overwritten on
				// each save.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The bitmap is recycled after saving, so the Intent's "data" extra must not be drawn
			// afterwards.
			bitmap.recycle();
			outFile = createPhotoFile();
		}
		return outFile;
	}
}
