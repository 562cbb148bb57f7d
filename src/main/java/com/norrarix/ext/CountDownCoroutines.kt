package com.norrarix.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Counts down from total seconds on the main thread: onStart first, onTick with each remaining
 * second, onFinish when the count reaches zero. Cancelling the returned job stops it without
 * onFinish.
 */
fun countDownCoroutines(
    total: Int,
    scope: CoroutineScope,
    onTick: (Int) -> Unit,
    onStart: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null
): Job = scope.launch(Dispatchers.Main) {
    onStart?.invoke()
    for (remaining in total downTo 1) {
        onTick(remaining)
        delay(1000)
    }
    onFinish?.invoke()
}
