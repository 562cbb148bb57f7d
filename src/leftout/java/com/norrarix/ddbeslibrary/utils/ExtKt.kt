/*
 * Small Context and Activity extension helpers: a short toast, a text check, space stripping, and
 * launching the mail composer or dialer. sendEmailInfo first sends a mailto SENDTO intent, pinning
 * a compose activity when the device model matches. If that throws, it retries with a plain
 * ACTION_SEND chooser.
 */
package com.norrarix.ddbeslibrary.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

fun Context.toastShort(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/**
 * Returns false for null, for the literal text "null" and for ""; whitespace-only input such as "
 * " returns true.
 */
fun Context.isNotBlankAndEmpty(str: String?): Boolean = str != null && str != "null" && str.isNotEmpty()

/**
 * Removes only space characters, not tabs or newlines; null in gives null out, and " a b " becomes
 * "ab".
 */
fun String.trimEmpty(str: String?): String? = str?.replace(" ", "")

//默认邮箱发送app
private val NARMAL_PHONE = arrayOf("com.android.email","com.android.email.activity.MessageCompose")
//miui邮箱发送app
private val MIUI_PHONE = arrayOf("com.android.email","com.kingsoft.mail.compose.ComposeActivity")
//三星邮箱发送app
private val SAMSUNG_PHONE = arrayOf("com.samsung.android.email.provider", "com.samsung.android.email.composer.activity.MessageCompose")

@SuppressLint("IntentReset")
fun Activity.sendEmailInfo(email:String){
    try {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        intent.data = Uri.parse("mailto:")
        //指定发送的邮箱
        when {
            // Branches are tried in order and matched ignoring case; a model matching none leaves
            // the intent without a component, so the chooser lists every mail handler.
            ConsValue.deviceModel.contains("HONOR", true) || ConsValue.deviceModel.contains("HUAWEI", true) || ConsValue.deviceModel.contains("NUBIA", true) -> {
                intent.setClassName(NARMAL_PHONE[0], NARMAL_PHONE[1])
            }
            ConsValue.deviceModel.contains("XIAOMI", true) || ConsValue.deviceModel.contains("Redmi", true) -> {
                intent.setClassName(MIUI_PHONE[0], MIUI_PHONE[1])
            }
            ConsValue.deviceModel.contains("SAMSUNG", true) -> {
                intent.setClassName(SAMSUNG_PHONE[0], SAMSUNG_PHONE[1])
            }
        }
        startActivity(Intent.createChooser(intent, "发送邮件"))
    } catch (e: Exception) {
        e.printStackTrace()
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        intent.data = Uri.parse("mailto:")
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, "发送邮件"))
    }
}


fun Activity.callPhoneNumber(phone:String){
    // Whitespace-only numbers also return here; ACTION_DIAL only opens the dialer pre-filled and
    // needs no call permission.
    if (phone.isBlank())
        return
    val intent = Intent(Intent.ACTION_DIAL)
    intent.data = Uri.parse("tel:${phone}")
    startActivity(intent)
}
