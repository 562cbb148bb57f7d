/*
 * Gives a short vibration and the system default notification sound for a notice. Calls within 2
 * seconds of the last accepted one are ignored. The Ringtone is created on first use and reused by
 * later calls. lastNotificationTime holds the throttle state between calls.
 */
package com.dalvirix.library.im.imtcp.notice;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

/**
 * 提醒工具类：振动和铃声
 */
public class VibratorUtil {

    private Vibrator vibrator;
    private Ringtone ringtone;
    private Context mContext;

    public VibratorUtil(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mContext = context;
    }

    long lastNotificationTime;

    public void vibrateAndPlayTone(boolean vibrator, boolean sound) {
        if (vibrator || sound) {
            //两次提醒间隔不足2秒时忽略
            if (System.currentTimeMillis() - lastNotificationTime < 2000) {
                return;
            }
            try {
                lastNotificationTime = System.currentTimeMillis();
                //震动模式 得到一个长整型的数组
                long[] patern = {0, 180, 80, 120};
                if (vibrator) {
                    //-1，不重复，非-1为从pattern的指定下标开始重复
                    this.vibrator.vibrate(patern, -1);
                }
                if (ringtone == null) {
                    //获得系统的默认通知铃声
                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // Returning here comes after the vibration has already started, so the device
                    // can vibrate without sound when no default tone exists.
                    if (uri == null) {
                        return;
                    }
                    ringtone = RingtoneManager.getRingtone(mContext, uri);
                    if (ringtone == null) {
                        return;
                    }

                }
                if (!ringtone.isPlaying()) {
                    if (sound) {
                        ringtone.play();
                    }
                    String manufacturer = android.os.Build.MANUFACTURER;
                    // On Samsung devices a helper thread stops the tone after 3 seconds if it is
                    // still playing; it starts whenever the tone was not already playing.
                    if (manufacturer != null && manufacturer.toLowerCase().contains("samsung")) {
                        Thread t = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(3000);
                                    if (ringtone.isPlaying()) {
                                        ringtone.stop();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        };
                        t.start();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
