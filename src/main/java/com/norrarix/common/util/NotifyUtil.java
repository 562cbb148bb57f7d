/*
 * Holds one shared instance that remembers which conversation the user is viewing and removes
 * notifications from the status bar. Every removal goes through the NotificationManager of the
 * current activity's application context.
 */
package com.norrarix.common.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.norrarix.ddbeslibrary.utils.AppManager;

/**
 * 通知栏消息的清理：currentTarget 记录用户正在查看的会话 / 团队（null 表示不在任何会话里），
 * clearNotify 移除属于某个会话 / 团队的通知（通知的 tag 或分组为该 id），clearAllNotify 移除本应用的全部通知。
 */
public class NotifyUtil {
    public static final NotifyUtil instance = new NotifyUtil();

    private String currentTarget;

    private NotifyUtil() {
    }

    public static NotifyUtil getInstance() {
        return instance;
    }

    public String getCurrentTarget() {
        return currentTarget;
    }

    public void setCurrentTarget(String currentTarget) {
        this.currentTarget = currentTarget;
    }

    public void clearAllNotify() {
        NotificationManager manager = manager();
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public void clearNotify(String target) {
        NotificationManager manager = manager();
        if (manager == null || target == null) {
            return;
        }
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            String group = notification.getNotification().getGroup();
            // A notification matches when either its tag or its group equals the target, and it is
            // cancelled with the same tag and id it was posted with.
            if (target.equals(notification.getTag()) || target.equals(group)) {
                manager.cancel(notification.getTag(), notification.getId());
            }
        }
    }

    private NotificationManager manager() {
        // Without a current activity from AppManager no manager is returned, so both clear methods
        // then do nothing.
        Activity activity = AppManager.Companion.getSingle_instance().currentActivity();
        if (activity == null) {
            return null;
        }
        return (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
