/*
 * Checks whether this app may post notifications and, if not, shows a centered dialog whose
 * confirm button opens the app's notification settings. openNotificationSetting is the entry
 * point: it asks isNotificationEnabled, then shows either the dialog or calls the optional
 * listener. The listener runs only when notifications are already on; the dialog path never calls
 * it.
 */
package com.norrarix.ddbeslibrary.utils

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import com.norrarix.ddbeslibrary.R

object NotificationUtil {

    //-------判断是否允许了通知权限-----
    fun openNotificationSetting(context: Context, litener: OnNextLitener?) {
        // A null listener is allowed; when notifications are off, the dialog takes the callback's
        // place.
        if (!isNotificationEnabled(context)) {
            showSettingDialog(context)
        } else {
            litener?.onNext()
        }
    }

    fun isNotificationEnabled(context: Context): Boolean {
        // From API 19 the compat call answers directly, so the reflection below runs only on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val appInfo: ApplicationInfo = context.getApplicationInfo()
        val pkg: String = context.getApplicationContext().packageName
        val uid = appInfo.uid
        try {
            var appOpsClass = Class.forName(AppOpsManager::class.java.getName())
            // Finds checkOpNoThrow(int, int, String) and the OP_POST_NOTIFICATION constant by
            // reflection, then checks that op for this app's uid and package.
            val checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", *arrayOf(
                    Integer.TYPE,
                Integer.TYPE,
                String::class.java
            ))
            val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
            val value = opPostNotificationValue[Int::class.java] as Int
            // Only MODE_ALLOWED counts as enabled; any other mode, or any exception while looking
            // things up, returns false and so leads to the dialog.
            return checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    private fun gotoSet(context: Context) {
        val intent = Intent()
        // Each API range gets the extras its settings screen reads: the package extra from API 26,
        // the package and uid extras from API 21, otherwise the app details page for the package
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        } else {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", context.packageName, null)
        }
        // NEW_TASK lets the start succeed when the context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    //显示提示弹框
    @SuppressLint("SetTextI18n")
    private fun showSettingDialog(context: Context) {
        val dialogView = View.inflate(context, R.layout.dialog_common, null)
        val titleView = dialogView.findViewById<TextView>(R.id.title1_common)
        val descView = dialogView.findViewById<TextView>(R.id.desc_common)
        val confirmView = dialogView.findViewById<TextView>(R.id.confirm_common)
        val cancleView = dialogView.findViewById<TextView>(R.id.cancle_common)
        titleView.text = "您还没有开启通知权限"
        descView.text = "开启通知权限，不再错过工作通知、同事沟通\n等重要信息，让办公更高效!"
        val dialog: AlertDialog =
            BottomDialogUtil.showBottomDialog2(context, dialogView, Gravity.CENTER)
        confirmView.setOnClickListener {
            // The dialog is dismissed before the app leaves for settings.
            dialog.dismiss()
            Log.e("systemMsgStatus", "需要开启通知权限")
            gotoSet(context)
        }
        cancleView.setOnClickListener {
            dialog.dismiss()
        }
    }

    interface OnNextLitener {
        fun onNext()
    }
}
