/*
 * Provides Android extension helpers for short toasts, loose string checks, opening the dialer or
 * an email composer, and opening a local file in another app. To open a file, the file name is
 * matched against suffix lists to choose a MIME type, and the path is wrapped in a FileProvider
 * content URI. An intent is returned only if some activity can handle it. openLocalFile then
 * grants read access and starts that intent, or shows a toast when no intent comes back.
 */
package com.norrarix.ddbeslibrary.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast

import androidx.core.content.FileProvider

import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.BaseApplication

import java.io.File

/**
 * Each array holds a package name followed by an activity class name, passed in that order to
 * setClassName.
 */
private val NARMAL_PHONE = arrayOf("com.android.email", "com.android.email.activity.MessageCompose") //系统原生邮箱
private val MIUI_PHONE = arrayOf("com.android.email", "com.kingsoft.mail.compose.ComposeActivity") //小米手机系统邮箱
private val SAMSUNG_PHONE = arrayOf("com.samsung.android.email.provider", "com.samsung.android.email.composer.activity.MessageCompose") //三星手机系统邮箱

/**
 * The JVM name keeps this extension from clashing with the top-level toastShort(Context?,
 * String?), which would otherwise compile to the same static signature.
 */
@JvmName("contextToastShort")
fun Context.toastShort(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/** [toastShort] for callers that pass the context; nothing shows without one. */
fun toastShort(context: Context?, msg: String?) {
    if (context == null || msg == null) return
    context.toastShort(msg)
}

fun Context.isNotBlankAndEmpty(text: String?): Boolean {
    // Rejects null, the literal text "null" and "", but a string of spaces passes, so "  " returns
    // true.
    return text != null && text != "null" && text.isNotEmpty()
}

fun String.trimEmpty(text: String?): String? {
    // Works on the argument text and removes only space characters, so tabs and newlines stay;
    // null in gives null out.
    return text?.replace(" ", "")
}

@SuppressLint("IntentReset")
fun Activity.sendEmailInfo(email: String) {
    // Tries an ACTION_SENDTO mailto chooser first, pinned to a known composer when the model
    // matches; if that throws, for example because the pinned component is absent, it falls back
    // to a generic ACTION_SEND chooser.
    try {
        /*通过系统的邮箱内容*/
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.run {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))//收件箱地址
            data = Uri.parse("mailto:")
            // Matching is a case-insensitive substring test; for any other model no component is
            // set, so the chooser offers every mailto handler.
            if(ConsValue.deviceModel.contains("HONOR",true) || ConsValue.deviceModel.contains("HUAWEI",true)|| ConsValue.deviceModel.contains("NUBIA",true)){  //华为
                intent.setClassName(NARMAL_PHONE[0], NARMAL_PHONE[1])
            }else if(ConsValue.deviceModel.contains("XIAOMI",true) || ConsValue.deviceModel.contains("Redmi",true)){  //小米
                intent.setClassName(MIUI_PHONE[0], MIUI_PHONE[1])
            }else if(ConsValue.deviceModel.contains("SAMSUNG",true)){  //三星
                intent.setClassName(SAMSUNG_PHONE[0], SAMSUNG_PHONE[1])
            }
        }
        startActivity(Intent.createChooser(intent, "发送邮件"))
    } catch (e: Exception) {
        e.printStackTrace()
        /*匹配已有的邮箱应用发邮件*/
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))//收件箱
        intent.data = Uri.parse("mailto:")
        // Setting the type after the data clears the mailto data, so this chooser matches apps
        // that accept text/plain sends, with the address in EXTRA_EMAIL.
        intent.type = "text/plain"
        this.startActivity(Intent.createChooser(intent, "发送邮件"))
    }

}

fun Activity.callPhoneNumber(phone: String) {
    // A blank number returns silently; ACTION_DIAL only prefills the dialer, so no call permission
    // is needed.
    if (phone.isBlank()) {
        return
    }
    val intent = Intent(Intent.ACTION_DIAL)
    val data = Uri.parse("tel:$phone")
    intent.data = data
    this.startActivity(intent)
}

/**
 * @description 判断能否调用本地应用打开文件
 */
private fun isIntentHandlerAvailable(activity: Activity, intent: Intent): Boolean {
    val packageManager = activity.packageManager
    // MATCH_DEFAULT_ONLY keeps only activities with CATEGORY_DEFAULT, which matches how
    // startActivity resolves implicit intents.
    val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    return list.size > 0
}

/**
 * @description 获取能打开文件类型的Intent
 */
private fun getOpenFileIntent(activity: Activity, name: String, localPath: String?): Intent? {
    val intent = Intent(Intent.ACTION_VIEW)
    var type: String? = null
    // The suffix checks run one after another with no else, so the last matching list sets the
    // type, and flags and categories add up across matches; a name in both the generic and pdf
    // lists ends up as application/pdf.
    if (CommonUtils.checkSuffix(name, activity.resources.getStringArray(R.array.rc_file_file_suffix))) {
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        type = "*/*"
    }
    if (CommonUtils.checkSuffix(name, activity.resources.getStringArray(R.array.rc_text_file_suffix))) {
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        type = "text/plain"
    }
    if (CommonUtils.checkSuffix(name, activity.resources.getStringArray(R.array.rc_video_file_suffix))) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("oneshot", 0)
        intent.putExtra("configchange", 0)
        type = "video/*"
    }
    if (CommonUtils.checkSuffix(name, activity.resources.getStringArray(R.array.rc_audio_file_suffix))) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("oneshot", 0)
        intent.putExtra("configchange", 0)
        type = "audio/*"
    }
    if (CommonUtils.checkSuffix(name, activity.resources.getStringArray(R.array.rc_word_file_suffix))) {
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        type = "application/msword"
    }
    if (CommonUtils.checkSuffix(name, activity.resources.getStringArray(R.array.rc_excel_file_suffix))) {
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        type = "application/vnd.ms-excel"
    }
    if (CommonUtils.checkSuffix(name, activity.resources.getStringArray(R.array.rc_pdf_file_suffix))) {
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        type = "application/pdf"
    }
    if (CommonUtils.checkSuffix(name, activity.resources.getStringArray(R.array.rc_ppt_file_suffix))) {
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        type = "application/vnd.ms-powerpoint"
    }
    // The authority must match a FileProvider declared in the manifest, and the file must lie
    // under one of its configured roots, or getUriForFile throws IllegalArgumentException.
    val authority: String = BaseApplication.norraRixContext.getPackageName() + ".fileProvider"

    // An unrecognised suffix or a null path returns null, which the caller treats the same as
    // having no handler.
    if (type == null || localPath == null) {
        return null
    } else {
        val uri =FileProvider.getUriForFile(activity, authority,File(localPath));
        intent.setDataAndType(uri, type)
    }

    // Returning null when nothing resolves lets the caller show a message instead of hitting
    // ActivityNotFoundException.
    return if (isIntentHandlerAvailable(activity, intent)) intent else null
}

/**
 * @description 打开本地文件
 */
@SuppressLint("WrongConstant")
fun Activity.openLocalFile(name: String, localPath: String) {
    val intent = getOpenFileIntent(this, name, localPath)
    try {
        if (intent != null) {
            //增加临时权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } else {
            ToastUtil.showCustomToast(null, this, true, "无法打开该文件，找不到支持打开此类文件的应用")
        }
    } catch (e: Exception) {
        // Any failure while starting the activity shows the same message as the no-handler case.
        ToastUtil.showCustomToast(null, this, true, "无法打开该文件，找不到支持打开此类文件的应用")
    }

}
