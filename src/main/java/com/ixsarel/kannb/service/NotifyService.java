/*
 * Background service that polls the server for counters and push messages and turns the results
 * into broadcasts and notifications. onCreate schedules both loops on handler, whose
 * NotifyHandlerCallback first runs 3 s later and then every 30 s. Each fetch hands ApiCalls a
 * response callback, and those callbacks use the shared pushHistory, splashCache and static
 * notificationManager held here. Notifications are built by NotificationTask on the application's
 * handler. onDestroy cancels all notifications and stops both loops.
 */
package com.ixsarel.kannb.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.Gson;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.MyApplication;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.LogUtil;
import com.ixsarel.kannb.data.params.NotifyCounterParams;
import com.ixsarel.kannb.data.params.NotifyPushParams;
import com.ixsarel.kannb.data.params.SplashParams;
import com.ixsarel.app.data.ApiCalls;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class NotifyService extends Service {
    private static final String TAG = "NotifyService";
    /**
     * Static and set once from the application context in onCreate; it supplies the handler that
     * runs notification tasks and the HTTP client used for downloads.
     */
    private static MyApplication app;
    static final int MSG_PUSH = 0;
    static final int MSG_COUNTER = 1;
    private static final int MSG_SPLASH = 2;
    /**
     * Raw JSON text of every push payload already handled; it grows for the life of the service so
     * that repeated payloads are ignored.
     */
    List<String> pushHistory = new ArrayList<String>();
    /**
     * Static so cancelNotification can be called without a service instance; it stays null until
     * onCreate runs.
     */
    static NotificationManager notificationManager;
    public static final String COUNTER_CHANGED_ACTION = "com.ixsarel.kannb.counterchanged";
    /**
     * Maps a local file path to its end time in seconds; it is null until fetchSplashes creates
     * it.
     */
    Map<String, Integer> splashCache;
    /**
     * The callback holds this service, so the polling messages reach fetchCounters and
     * fetchPushInfo.
     */
    Handler handler = new Handler(new NotifyHandlerCallback(this));

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.error(TAG, "============> NotifyService.onBind");
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.error(TAG, "============> NotifyService.onCreate");
        if (app == null) {
            app = (MyApplication) getApplicationContext();
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        handler.sendEmptyMessageDelayed(MSG_PUSH, 3000);
        handler.sendEmptyMessageDelayed(MSG_COUNTER, 3000);
    }

    final void fetchPushInfo() {
        ApiCalls.notifyPull(this, new NotifyPushParams(AppConfig.getToken(this)).getParams(), new PushResponseCallback(this));
    }

    final void fetchCounters() {
        ApiCalls.notifyCounter(this, new NotifyCounterParams(AppConfig.getToken(this)).getParams(), new CounterResponseCallback(this));
    }

    private void fetchSplashes() {
        // The cache is reset and stored empty before the request, so the saved list holds only
        // files recorded by this fetch's callback.
        splashCache = new HashMap<String, Integer>();
        AppUtils.putStringPref(this, "com.ixsarel.kannb.SplashList", new Gson().toJson(splashCache));
        ApiCalls.otherSplash(this, new SplashParams(AppConfig.getToken(this)).getParams(), new SplashResponseCallback(this));
    }

    @Override
    public void onDestroy() {
        // Also removes notifications posted after polling, since all of them go through
        // notificationManager.
        notificationManager.cancelAll();
        if (handler != null) {
            if (handler.hasMessages(MSG_COUNTER)) {
                handler.removeMessages(MSG_COUNTER);
            }
            if (handler.hasMessages(MSG_PUSH)) {
                handler.removeMessages(MSG_PUSH);
            }
        }
        LogUtil.error(TAG, "============> NotifyService.onDestroy");
    }

    final void postNotification(String iconUrl, String title, String text, long time, PendingIntent contentIntent, int notificationId) {
        // If the application has no handler, the notification is dropped.
        Handler handler = app.getHandler();
        if (handler != null) {
            handler.post(new NotificationTask(this, iconUrl, title, text, time, contentIntent, notificationId));
        }
    }

    public static void cancelNotification(int notificationId) {
        if (notificationManager != null) {
            try {
                notificationManager.cancel(notificationId);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies the stream to memory in 1024-byte chunks until end of stream; a 2500-byte stream
     * takes reads of 1024, 1024 and 452. The caller must close the input stream.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        return outSteam.toByteArray();
    }

    /**
     * Returns the response body bytes, or null after any failure.
     */
    private byte[] downloadBytes(String url) {
        byte[] data = null;
        try {
            HttpGet get = new HttpGet(url);
            HttpResponse response = app.getHttpClient().execute(get);
            HttpEntity entity = response.getEntity();
            data = EntityUtils.toByteArray(entity);
        } catch (Exception ignored) {
        }
        return data;
    }

    /**
     * Download URL to local file.
     */
    public boolean downloadToFile(String aURL, String name) {
        boolean success = false;
        try {
            File f = new File(name);
            // An existing file counts as success with no download. Splash file names come from a
            // hash of the URL, so a file already on disk is not fetched again.
            if (f.exists()) {
                return true;
            }
        } catch (Exception ignored) {
        }
        DataOutputStream dos = null;
        try {
            byte[] data = downloadBytes(aURL);
            // If downloadBytes returned null, this throws before any file is opened, and the catch
            // returns false without touching the disk.
            int length = data.length;
            dos = new DataOutputStream(new FileOutputStream(name));
            dos.write(data, 0, length);
            dos.close();
            success = true;
        } catch (Exception e) {
            success = false;
            // A write that failed leaves no partial file to be taken as downloaded later.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException ignored) {
                }
                new File(name).delete();
            }
        }
        return success;
    }

}
