/*
 * Runs the resend-code countdown on the login screen. Each message whose what equals the
 * activity's msg1 lowers the activity's shared time counter, disables and relabels the verify
 * button, and posts itself again after 1000 ms. When time reaches zero, the button is restored.
 */
package com.norrarix.login.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Message
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.CommonUtils

// Ticks the resend countdown of the verify button once per second
@SuppressLint("HandlerLeak")
class LoginActivityMHandler1 internal constructor(private val loginActivity: LoginActivity) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == loginActivity.msg1) {
            // The counter drops before the label is set, so a countdown starting from 60 first
            // shows 59S.
            loginActivity.time--
            loginActivity.binding.loginTvVerify.isEnabled = false
            loginActivity.binding.loginTvVerify.text = "重新获取" + loginActivity.time + "S"
            loginActivity.binding.loginTvVerify.setTextColor(
                CommonUtils
                    .getColor(loginActivity.mContext!!, R.color.text_black)
            )
            if (loginActivity.time > 0) {
                sendEmptyMessageDelayed(loginActivity.msg1, 1000)
            } else {
                // Resetting time to 60 means the next msg1 sent to this handler starts a fresh
                // countdown at 59S.
                loginActivity.time = 60
                loginActivity.binding.loginTvVerify.isEnabled = true
                loginActivity.binding.loginTvVerify.text = "重新获取"
                loginActivity.binding.loginTvVerify
                    .setTextColor(Color.parseColor("#5786EE"))
                // Clears any queued messages, so a duplicate msg1 still pending cannot start a
                // second countdown.
                removeCallbacksAndMessages(null)
            }
        }
    }
}
