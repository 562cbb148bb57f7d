/*
 * Drives the in-app upgrade flow. It throttles version checks and shows a version dialog for an
 * AppVersionBean. On confirmation it sends the APK URL either to a download service or to an
 * in-app download with a progress dialog, and then installs the file through a FileProvider URI.
 * Because this is a singleton, the dialog flag, the current progress dialog and the forced-update
 * flag are shared by every activity. The flow runs updateNewVersionDialog, then the Int overload
 * of startUpdate, then appDownloadDialog with the coroutine download, whose progress feeds
 * showDownProgress until the install button appears.
 */
package com.norrarix.ddbeslibrary.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.FileProvider

import com.norrarix.common.base.isDebug
import com.norrarix.common.util.CacheDataHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.AppVersionBean
import com.norrarix.ddbeslibrary.down.DownloadManager
import com.miravia.lib.cachedweb.LogUtil

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

@SuppressLint("StaticFieldLeak")
object AppVersionCheckUpdateUtil {
    /**
     * True from just before the version dialog is shown until a button on it is pressed; while
     * true, updateNewVersionDialog returns at once and canCallUpdateApi answers false.
     */
    private var hasShowUpdateDialog = false
    /**
     * Built with the application context when the object is first accessed, and shared by every
     * in-app download.
     */
    val downloadManager = DownloadManager(BaseApplication.norraRixContext)
    fun setHasShowUpdateDialog(hasShowUpdateDialog: Boolean) {
        this.hasShowUpdateDialog = hasShowUpdateDialog
    }

    /** When the start-up/update check last went to the server. */
    private var lastUpdateApiTime = 0L
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private const val UPDATE_API_INTERVAL = 60 * 60 * 1000L

    /**
     * Pages ask on every resume whether to check for a new version again: yes at most once an
     * hour, and not while the update dialog is up.
     */
    fun canCallUpdateApi(): Boolean {
        if (hasShowUpdateDialog) return false
        val now = System.currentTimeMillis()
        // The timestamp only moves when a check is allowed. After a check at 10:00, a call at
        // 10:30 returns false and leaves the time unchanged, and a call at 11:01 returns true. The
        // first call passes because the time starts at zero.
        if (now - lastUpdateApiTime < UPDATE_API_INTERVAL) return false
        lastUpdateApiTime = now
        return true
    }


    /**
     * Shows a non-cancelable dialog when the bean needs an update and is not under review;
     * otherwise it only toasts that the version is current, and only when tip is true. Status 1
     * forces the update: the bean is saved as JSON under "appMustUpdate" and the later button is
     * hidden, so confirming is the only way out. Any other status clears that key and lets "later"
     * close the dialog.
     */
    fun updateNewVersionDialog(activity: Activity, newVersion: AppVersionBean, tip: Boolean = true) {
        if (hasShowUpdateDialog) {
            return
        }
        if (newVersion.needUpdate() && !newVersion.underReviewing()) {
            val updateDialogView =
                View.inflate(activity, R.layout.dialog_checkversion_layout, null)
            val updateDialog = BottomDialogUtil.showBottomDialog(
                activity,
                updateDialogView,
                Gravity.CENTER
            )
            updateDialogView.findViewById<TextView>(R.id.confirm).setOnClickListener {
                // requestInstantPermission always answers 2, so the else branch runs: the dialog
                // closes and the Int overload of startUpdate picks the download route from the
                // status.
                requestInstantPermission(
                    activity,
                    newVersion.downUrl,
                    newVersion.status
                ) {
                    // Clearing the flag lets a later check show the dialog again once this one has
                    // closed.
                    setHasShowUpdateDialog(false)
                    when (it) {
                        0 -> {
                            updateDialog.dismiss()
                            toast(activity, "版本更新需要读写存储权限")
                        }
                        1 -> {
                            updateDialog.dismiss()
                            toast(activity, "版本更新需要读写存储权限")
                        }
                        else -> {
                            updateDialog.dismiss()
                            startUpdate(activity, newVersion.downUrl, newVersion.status)
                        }
                    }
                }
            }
            if (newVersion.status == 1) {
                MMKVUtil.saveString("appMustUpdate", GsonUtil.toJson(newVersion))
                updateDialogView.findViewById<TextView>(R.id.later).visibility = View.GONE
                updateDialogView.findViewById<View>(R.id.line_top).visibility = View.GONE
                updateDialogView.findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
            } else {
                MMKVUtil.saveString("appMustUpdate", "")
                updateDialogView.findViewById<TextView>(R.id.later).setOnClickListener {
                    hasShowUpdateDialog = false
                    updateDialog.dismiss()
                }
            }
            updateDialogView.findViewById<TextView>(R.id.tv_version_code).text = newVersion.versionName + " 版本更新内容:"
            updateDialogView.findViewById<TextView>(R.id.tv_version_desc).text = newVersion.desc

            updateDialog.setCancelable(false)
            updateDialog.setCanceledOnTouchOutside(false)
            // Set before show, so a second call while the dialog is displayed returns early.
            hasShowUpdateDialog = true
            updateDialog.show()
        } else { // 最新版本
            if (tip) toast(activity, "已经是最新版本")
        }
    }

    /**
     * Opens the progress dialog first so that showDownProgress has a dialog to update. It then
     * downloads on the IO dispatcher in GlobalScope, which is not cancelled with the activity, and
     * posts progress and results back with runOnUiThread.
     */
    private fun startUpdate(activity: Activity, url: String, isMust: Boolean) {
        appDownloadDialog(activity, isMust)
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val downState = downloadManager.downloadFile(activity, url, "") {
                    Loggerr.i("验证线程", "显示弹框下载apk发送进度的线程:${it}")
                    if (it * 100 % 10 == 0) {
                        activity.runOnUiThread { showDownProgress("文件正在下载..", it) }
                    }
                }
                when (downState) {
                    is DownloadManager.DownloadResult.Success -> {
                        // Reporting 100 reveals the install button in the progress dialog.
                        activity.runOnUiThread { showDownProgress("文件下载已完成", 100) }
                    }
                    is DownloadManager.DownloadResult.Error -> {
                        LogUtil.showLog("文件下载 失败 ")
                        activity.runOnUiThread {
                            toast(activity, "更新失败，请稍后重试！")
                            // A forced update keeps its dialog open after a failure, leaving only
                            // the exit button.
                            if (!mustUpdate) {
                                downloadDialog?.dismiss()
                                downloadDialog = null
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The progress dialog currently shown, or null once a button has closed it; showDownProgress
     * does nothing while it is null.
     */
    private var downloadDialog: Dialog? = null
    private var mActivity: Activity? = null
    /**
     * Marks the running download as forced, which makes the quit button exit the app and keeps the
     * dialog open on failure.
     */
    private var mustUpdate = false

    /**
     * 应用下载进度的dialog
     */
    private fun appDownloadDialog(activity: Activity, isMust: Boolean) {
        mActivity = activity
        mustUpdate = isMust
        val downdialogView =
            View.inflate(activity, R.layout.dialog_app_download_layout, null)
        // The install button and its divider stay hidden until showDownProgress receives 100.
        downdialogView.findViewById<View>(R.id.line_v).visibility = View.GONE
        downdialogView.findViewById<View>(R.id.tv_install).visibility = View.GONE
        downloadDialog = BottomDialogUtil.showBottomDialog(
            activity, downdialogView, Gravity.CENTER
        )

        val tv_quit = downdialogView.findViewById<TextView>(R.id.tv_quit)
        if (mustUpdate) {
            tv_quit.text = "退出"
            tv_quit.setOnClickListener {
                downloadDialog?.dismiss()
                downloadDialog = null
                mustUpdate = false
                // For a forced update, quitting the dialog also exits the app through AppManager.
                AppManager.single_instance.AppExit(activity, false)
            }
        } else {
            tv_quit.text = "取消"
            tv_quit.setOnClickListener {
                downloadDialog?.dismiss()
                downloadDialog = null
                mustUpdate = false
            }
        }

        downdialogView.findViewById<View>(R.id.tv_install).setOnClickListener {
            downloadDialog?.dismiss()
            downloadDialog = null
            mustUpdate = false
            installApp(activity)
        }

        downloadDialog?.setCancelable(false)
        downloadDialog?.setCanceledOnTouchOutside(false)
        downloadDialog?.show()
    }

    //进度条
    fun showDownProgress(content: String, progress: Int) {
        // A negative value is ignored for an optional update, while for a forced one it toasts a
        // failure; in both cases the bar is left unchanged. A value of 45 only moves the bar,
        // whereas 100 also shows the install button and divider and retitles the dialog.
        if (progress < 0) {
            if (!mustUpdate) {
                return
            }
            toast("更新失败")
        }
        downloadDialog?.let {
            if (progress >= 0) {
                it.findViewById<ProgressBar>(R.id.pb_download_progress)?.progress = progress
            }
            if (progress == 100) {
                it.findViewById<View?>(R.id.line_v)?.visibility = View.VISIBLE
                it.findViewById<View?>(R.id.tv_install)?.visibility = View.VISIBLE
                it.findViewById<TextView?>(R.id.tv_down_title)?.text = "新版本下载完成"
            }
        }
    }


    /**
     * Reports result code 2 synchronously without prompting. The caller handles 0 and 1 by closing
     * its dialog with a storage-permission toast.
     */
    private fun requestInstantPermission(
        activity: Activity, apkUrl: String, updateType: Int,
        onResult: (Int) -> Unit
    ) {
        onResult.invoke(2)
    }


    //安装文件
    private fun installApk(activity: Activity) {
        // The APK is read from dalvirix.apk in the download directory. getUriForFile wraps it in a
        // content URI for the authority packageName + ".fileProvider", which has to match a
        // FileProvider declared in the manifest, or the call throws.
        val apkDownDir = getApkDownloadDir(activity)
        val file = File("$apkDownDir/dalvirix.apk")
        Timber.i("安装文件： file path = ${file.absolutePath} , 存在么 : ${file.exists()}")
        val intent = Intent(Intent.ACTION_VIEW)
        val contentUri = FileProvider.getUriForFile(
            activity, activity.packageName + ".fileProvider", file
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The read grant lets the system installer open the content URI; the current activity is
        // finished after the installer is launched.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        activity.startActivity(intent)
        activity.finish()
    }

    private fun installApp(activity: Activity) {
        installApk(activity)
    }


    private fun startUpdate(activity: Activity, apkUrl: String?, updateType: Int) {
        if (apkUrl == null || apkUrl.isBlank() || (!apkUrl.startsWith("http://") && !apkUrl.startsWith(
                "https://"
            ))
        ) {
            if (isDebug()) {
                toast(
                    activity, "更新地址不存在，请稍后重试！"
                )
            } else {
                toast(activity, "更新失败，请稍后重试！")
                if (updateType == 1) {
                    if (activity is MyUseBaseActivity) {
                        activity.onUserLogout()
                    }
                    activity.finish()
                }
            }
            return
        }
        // Type 1 and odd types above 1 (3, 5, …) use the in-app dialog download, which is forced
        // only for 1. Every other type, such as 0, 2 or 4, goes to DownloadService with
        // autoInstall when system notifications are enabled, and otherwise to the dialog download.
        // The dialog download is also the fallback if starting the service throws.
        if (updateType == 1) {
            startUpdate(activity, apkUrl, updateType == 1)
        } else if (updateType > 1 && updateType % 2 == 1) {
            // 弹框下载后通过系统Installer安装
            startUpdate(activity, apkUrl, updateType == 1)
        } else {
            if (CacheDataHolder.sysPushEnable(activity)) {
                // 允许系统通知时交给下载服务
                try {
                    Loggerr.i("软件更新", "===直接启动了服务==")
                    val downloadIntent = Intent(activity, DownloadService::class.java).apply {
                        putExtra("apkUrl", apkUrl)
                        putExtra("autoInstall", true)
                    }
                    activity.startService(downloadIntent)
                } catch (ex: Exception) {
                    LogUtil.showLog("启动下载服务失败 ${ex.message}")
                    startUpdate(activity, apkUrl, updateType == 1)
                }
            } else {
                Loggerr.i("软件更新", "===直接startUpdate==")
                startUpdate(activity, apkUrl, updateType == 1)
            }
        }

    }
}
