/*
 * Only on Android O and later, the service starts itself in the foreground with a notification
 * from NoticeUtil, then stops itself three seconds later on the main looper. On destroy it leaves
 * the foreground, passes the saved notification to NoticeUtil under the service tag id, and then
 * cancels that id. Each bind returns a new HelperBinder, which adds no methods.
 */
package com.dalvirix.library.im.imtcp.helpservice

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.notice.NoticeUtil

class HelperService : Service() {

    private var foreServiceNotice: Notification? = null

    override fun onBind(intent: Intent): IBinder? {
        return HelperBinder()
    }

    //要执行操作1-启动1个前台服务
    override fun onCreate() {
        super.onCreate()
        // Below Android O nothing happens here, so the notice stays null and the service does not
        // stop itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            foreServiceNotice = NoticeUtil.getForeServiceNotice(
                this,
                titleText = "帮助服务"
            )
            startForeground(NoticeUtil.getServiceTagId(), foreServiceNotice)
            // stopSelf runs after 3000 ms, which leads to onDestroy.
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                stopSelf()
            }, 3000)
        }
    }

    //要执行操作2-关闭前台服务
    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
        NoticeUtil.showCustomNotification(
            NoticeUtil.getServiceTagId(),
            foreServiceNotice
        )
        Logger.i("通知", "===取消了服务通知==")
        Logger.i("通知", "==服务的=onDestroy=执行了=")
        NoticeUtil.cancelNotificationByTagId(NoticeUtil.getServiceTagId())
    }

    //要执行操作2-绑定前台服务
    inner class HelperBinder : Binder() //Binder()=====>本地服务
}
