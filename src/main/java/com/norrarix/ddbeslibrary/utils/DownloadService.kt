/*
 * A started service that downloads a file from an http(s) URL in its start intent and reports
 * progress, completion or failure in a notification. onCreate stores the context and
 * NotificationManager that the notify methods need. onStartCommand passes the intent to
 * checkIntent, which reads the extras and hands the URL to downloadFile. That runs DownloadManager
 * on the IO dispatcher, forwards each progress value to notifyMsg, and stops the service once a
 * result arrives. Posting progress 100 attaches an install PendingIntent for dalvirix.apk, and the
 * autoInstall extra launches the installer at once.
 */
package com.norrarix.ddbeslibrary.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.down.DownloadManager
import com.miravia.lib.cachedweb.LogUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 文件下载服务
 *
 */
class DownloadService : Service() {

    private val channelId = "dalvirix_update"
    private val channelId2 = "app_update"
    /**
     * Progress, completion and failure all post under this one id, so each post replaces the
     * previous notification rather than stacking.
     */
    private val noticeId = 99
    /**
     * Created along with the service instance, using the application-wide context.
     */
    private val downloadManager = DownloadManager(BaseApplication.norraRixContext)
    private lateinit var notificationManager: NotificationManager
    /**
     * Taken from each start intent's "autoInstall" extra; getInstallIntent reads it when progress
     * reaches 100.
     */
    private var autoInstall = false

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Set in onCreate; notifyFailure and notifyMsg return silently while it is null.
     */
    private var mContext: Context? = null

    override fun onCreate() {
        super.onCreate()
        LogUtil.addDebugTags("base++")
        LogUtil.showLog("开启下载服务")
        mContext = this
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            notifyFailure("温馨提醒", "文件下载失败")
            stopSelf()
        }
        checkIntent(intent)
        // The default Service result is START_STICKY, so after being killed the service may be
        // restarted with a null intent, which takes the failure branch above.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun checkIntent(intent: Intent?) {
        val apkUrl = intent?.getStringExtra("apkUrl")
        // A null intent or a missing extra both give false.
        autoInstall = intent?.getBooleanExtra("autoInstall", false) == true
        if (apkUrl.isNullOrBlank() || !(apkUrl.startsWith("http://") || apkUrl.startsWith("https://"))) {
            return
        }
        // The system always runs onCreate before onStartCommand, so mContext is already set here.
        downloadFile(mContext!!, apkUrl)
    }

    /**
     * 启动后台下载文件服务，并通知结果
     *
     * @param context    上下文
     * @param fileUrl    文件下载地址
     */
    private fun downloadFile(context: Context, fileUrl: String) {
        Timber.i("更新下载目录后，开始下载文件 [${getApkDownloadDir(context)}] - [${fileUrl}]")
        // The coroutine is not tied to the service lifecycle; the service ends only through the
        // stopSelf calls inside it.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // Each progress value p goes straight to notifyMsg, reposting notification 99
                // every time.
                when (val result = downloadManager.downloadFile(context, fileUrl, "") { p ->
                    Loggerr.i("验证线程", "显示弹框下载apk发送进度的线程:${p}")
                    notifyMsg("下载中", "文件正在下载..", p)
                }) {
                    is DownloadManager.DownloadResult.Success -> {
                        val file = result.file
                        LogUtil.showLog("文件下载 完成 ${file?.absolutePath}")
                        // Progress 100 makes notifyMsg attach the install intent, and with
                        // autoInstall it also starts the installer.
                        notifyMsg("下载完成", "点击安装", 100)
                        stopSelf()
                    }
                    is DownloadManager.DownloadResult.Error -> {
                        LogUtil.showLog("文件下载 失败 ")
                        notifyFailure("温馨提醒", "文件下载失败")
                        stopSelf()
                    }
                }
            }
        }
    }

    /**
     * Posts to the high-importance app_update channel; re-creating an existing channel only
     * updates its name and description.
     */
    private fun notifyFailure(title: String, message: String) {
        val context = mContext ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(channelId2, "APP升级通知", NotificationManager.IMPORTANCE_HIGH))
        }
        val notice = NotificationCompat.Builder(context, channelId2)
            .setSmallIcon(R.mipmap.icon)
            .setContentTitle(title).setContentText(message)
            .setAutoCancel(true)
            .setWhen(System.currentTimeMillis())
            .build()
        notificationManager.notify(noticeId, notice)
    }

    /**
     * 通知内容
     *
     * @param title      通知标题
     * @param message    通知内容
     * @param progress   通知进度
     */
    fun notifyMsg(title: String, message: String, progress: Int) {
        // API 26 and up uses Notification.Builder with explicit channel settings; older versions
        // use NotificationCompat; only the newer path sets setOnlyAlertOnce, so repeated progress
        // posts do not re-alert there.
        val context = mContext ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId2, "APP升级通知", NotificationManager.IMPORTANCE_HIGH)
            //开启指示灯
            notificationChannel.enableLights(true)
            //指示灯颜色
            notificationChannel.lightColor = Color.RED
            //是否在桌面图标上显示角标
            notificationChannel.setShowBadge(true)
            notificationManager.createNotificationChannel(notificationChannel)
            val builder = Notification.Builder(context, channelId2)
            builder.setOnlyAlertOnce(true)
            builder.setSmallIcon(R.mipmap.icon)
            builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.icon))
                .setContentTitle(title).setContentText(message)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
            // Values 1 to 99 draw the bar at that value; every other value, 0 and 100 included,
            // draws it full.
            if (progress in 1..99) {
                builder.setProgress(100, progress, false)
            } else {
                builder.setProgress(100, 100, false)
            }
            // Only a finished download gets a tap action, and building it may start the installer
            // immediately.
            if (progress >= 100) {
                builder.setContentIntent(getInstallIntent(context))
            }
            // Progress -1 posts nothing; it clears all of this app's notifications and deletes the
            // channel.
            if (progress == -1) {
                notificationManager.cancelAll()
                notificationManager.deleteNotificationChannel(channelId2)
            } else {
                val notice = builder.build()
                // FLAG_ONGOING_EVENT keeps the notification from being swiped away, the completed
                // one included.
                notice.flags = notice.flags or Notification.FLAG_ONGOING_EVENT // 设为常驻通知
                notificationManager.notify(noticeId, notice)
            }
        } else {
            val builder = NotificationCompat.Builder(context, channelId2)
            builder.setSmallIcon(R.mipmap.icon)
            builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.icon))
                .setContentTitle(title).setContentText(message)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
            if (progress in 1..99) {
                builder.setProgress(100, progress, false)
            } else {
                builder.setProgress(100, 100, false)
            }
            if (progress >= 100) {
                builder.setContentIntent(getInstallIntent(context))
            }
            // Before API 26 there are no channels to delete, so -1 only cancels notifications.
            if (progress == -1) {
                notificationManager.cancelAll()
            } else {
                val notice = builder.build()
                notice.flags = notice.flags or Notification.FLAG_ONGOING_EVENT // 设为常驻通知
                notificationManager.notify(noticeId, notice)
            }
        }
    }

    /**
     * 获取安装文件的intent
     *
     * @param context 上下文
     * @return  intent
     */
    private fun getInstallIntent(context: Context): PendingIntent {
        val apkDownloadDir = getApkDownloadDir(context)
        // The file name is fixed, so the install target is always dalvirix.apk in the download
        // directory; the log records whether it exists.
        val file = File("$apkDownloadDir/dalvirix.apk")
        Timber.i("安装文件： file path = ${file.absolutePath} , 存在么 : ${file.exists()}")
        val intent = Intent(Intent.ACTION_VIEW)
        // The authority is the package name plus ".fileProvider"; getUriForFile throws
        // IllegalArgumentException unless such a provider is declared and its paths cover this
        // file.
        val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        //授权
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // intent on every call.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK, which is set
        // above.
        if (autoInstall) {
            context.startActivity(intent)
        }
        return pendingIntent
    }
}
