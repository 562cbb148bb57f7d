package com.norrarix.dalvirix.flutter

import androidx.activity.ComponentActivity
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ComponentActivity.delayExecute(delayTime: Long = 2000L, execute: () -> Unit) {
    // This scope ends with the lifecycle, so if it is destroyed within delayTime ms, execute never
    // runs.
    lifecycle.coroutineScope.launch {
        withContext(Dispatchers.Main) {
            delay(delayTime)
            execute()
        }
    }
}
