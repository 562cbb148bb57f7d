/*
 * Long-toast helpers that can be called from any thread; every overload ends in toast(context,
 * message), and the ones without a context use the application context.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.os.Looper
import android.widget.Toast

import com.norrarix.ddbeslibrary.base.BaseApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun toast(context: Context, message: String?) {
    try {
        // Off the main thread the toast is posted through GlobalScope onto Dispatchers.Main,
        // because Toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper())
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        else
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
            }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun toast(msg: String?) {
    toast(BaseApplication.norraRixContext, msg)
}

/**
 * Distinct JVM names keep these extensions from clashing with the top-level toast(String?) and
 * toast(Context, String?) signatures.
 */
@JvmName("toastText")
fun String?.toast() {
    toast(this)
}

@JvmName("contextToast")
fun Context.toast(message: String?) {
    toast(this, message)
}
