/*
 * Foreground service that turns the screen-capture permission result passed in its start intent
 * into a MediaProjection and hands it to HRTCScreenShareManager. Any failure hands over null
 * instead, which makes the manager report an error and drop the pending start.
 */
package com.huawei.allplatform.screencapture;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import com.huawei.allplatform.utils.logger.Logger;

/**
 * hrtc screen share service.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class HRTCScreenShareService extends Service {
    private static final String TAG = "ScreenShareService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is moved to the foreground before the projection is requested, since newer
        // Android versions require a running foreground service for screen projection.
        try {
            createNotificationChannel();

            // Expects the permission result code under "code" and the result intent under "data";
            // a missing code defaults to -1.
            int resultCode = intent.getIntExtra("code", -1);
            Intent data = intent.getParcelableExtra("data");
            Logger.i(TAG, "setMediaProjection: getData 02");

            MediaProjectionManager mediaProjectionManager =
                    (MediaProjectionManager) getApplicationContext().getSystemService(Service.MEDIA_PROJECTION_SERVICE);
            HRTCScreenShareManager.getInstance().setMediaProjection(
                    mediaProjectionManager.getMediaProjection(resultCode, data));
        } catch (Exception e) {
            Logger.e(TAG, "onStartCommand: " + e.toString());

            Logger.i(TAG, "setMediaProjection: null");
            HRTCScreenShareManager.getInstance().setMediaProjection(null);
        }

        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * Builds an ongoing notification, on Android 8+ in a silent channel because a channel is
     * required there, and moves the service to the foreground with it.
     */
    private void createNotificationChannel() {
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("hw_screen_capture_notification",
                "hw_screen_capture", NotificationManager.IMPORTANCE_NONE);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("hw_screen_capture_notification");
        }
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.defaults = Notification.DEFAULT_SOUND;
        startForeground(72878367, notification);
        Logger.i(TAG, "hrtc screen capture service start");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the notification as the service ends.
        stopForeground(true);
        Logger.i(TAG, "hrtc screen capture service stop");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is only started through intents.
        return null;
    }
}
