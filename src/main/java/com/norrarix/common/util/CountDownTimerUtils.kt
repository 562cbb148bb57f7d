/*
 * Wraps android.os.CountDownTimer so callers supply tick and finish behavior as lambdas; the
 * timer's own callbacks forward to them, and tick receives the remaining milliseconds.
 */
package com.norrarix.common.util

import android.annotation.SuppressLint
import android.os.CountDownTimer

/**
 * @Description: 定时工具类
 */
class CountDownTimerUtils(
    millisInFuture: Long,
    countDownInterval: Long,
    private val onTick: (millisUntilFinished: Long) -> Unit, private val onFinish: () -> Unit
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        onFinish.invoke()
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        onTick.invoke(millisUntilFinished)
    }
}
