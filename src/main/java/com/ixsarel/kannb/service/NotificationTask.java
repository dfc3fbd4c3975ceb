/*
 * Builds and shows one notification whose large icon is downloaded from a URL;
 * NotifyService.postNotification posts it to the application's handler. run reads the icon URL
 * fully into memory through readStream, decodes it and scales it to a 60 dp square. It then builds
 * the notification with the given title, text, time and tap intent and shows it under
 * notificationId, which replaces any notification already shown under that id. Any exception, such
 * as a bad URL or a network failure, is printed and no notification is shown.
 */
package com.ixsarel.kannb.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.ixsarel.social.R;
import com.ixsarel.kannb.util.AppUtils;

import java.io.InputStream;
import java.net.URL;

class NotificationTask implements Runnable {

	private final String imageUrl;
	private final PendingIntent contentIntent;
	private final String title;
	private final String text;
	private final long when;
	private final int notificationId;
	final NotifyService service;

	NotificationTask(NotifyService service, String iconUrl, String title, String text, long time, PendingIntent contentIntent,
			int notificationId) {
		this.service = service;
		this.imageUrl = iconUrl;
		this.title = title;
		this.text = text;
		this.when = time;
		this.contentIntent = contentIntent;
		this.notificationId = notificationId;
	}

	@Override
	public void run() {
		try {
			URL iconUrl = new URL(imageUrl);
			Bitmap bitmap;
			byte[] bitmapData;
			InputStream in = iconUrl.openStream();
			try {
				bitmapData = NotifyService.readStream(in);
			} finally {
				// The stream is closed even if reading fails part-way.
				in.close();
			}
			bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
			// 60 dp in pixels, so a density of 2.0 gives a 120 px icon.
			int px = (int) (AppUtils.getDeviceDensity(service) * 60.f);
			bitmap = Bitmap.createScaledBitmap(bitmap, px, px, true);
			Notification notification = new NotificationCompat.Builder(service)
					.setLargeIcon(bitmap)
					.setContentTitle(title)
					.setContentText(text)
					.setDefaults(Notification.DEFAULT_ALL)
					.setAutoCancel(true)
					.setWhen(when)
					.setSmallIcon(R.drawable.ic_launcher)
					.getNotification();
			notification.icon = R.drawable.ic_launcher;
			notification.contentIntent = contentIntent;
			NotifyService.notificationManager.notify(notificationId, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
