/*
 * Drives the resend countdown on the verify-code TextView. Each msg1 decrements activity.time,
 * disables the view and shows the remaining seconds, then posts msg1 again one second later while
 * time stays above zero. At zero it restores time to 60, re-enables the view and drops every
 * pending message.
 */
package com.norrarix.login.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.widget.TextView
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.login.R

@SuppressLint("HandlerLeak")
internal class LoginActivityMHandler(private val activity: LoginActivity) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            activity.msg1 -> {
                // Decrementing before display means a time of 60 first shows 59S.
                activity.time--
                activity.findViewById<TextView>(R.id.login_tv_verify).isEnabled = false
                activity.findViewById<TextView>(R.id.login_tv_verify).text = "重新获取" + activity.time + "S"
                activity.findViewById<TextView>(R.id.login_tv_verify).setTextColor(
                    CommonUtils.getColor(
                        activity.mContext!!, R.color.text_black
                    )
                )
                if (activity.time > 0) {
                    sendEmptyMessageDelayed(activity.msg1, 1000)
                } else {
                    activity.time = 60
                    activity.findViewById<TextView>(R.id.login_tv_verify).isEnabled = true
                    activity.findViewById<TextView>(R.id.login_tv_verify).text = "重新获取"
                    activity.findViewById<TextView>(R.id.login_tv_verify)
                        .setTextColor(Color.parseColor("#5786EE"))
                    this.removeCallbacksAndMessages(null)
                }
            }
        }
    }
}
