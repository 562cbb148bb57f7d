/*
 * Launches a contract for a result at any moment, not only while the page is being created, by
 * registering a one-off launcher under a fresh key and unregistering it once the result comes
 * back.
 */
package com.norrarix.common

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

private val nextRequestKey = AtomicInteger()

/**
 * 随时（不限于页面创建时）用 ActivityResult API 启动一个页面并接收结果：临时登记到 activity 的
 * ActivityResultRegistry，收到结果后注销。
 */
fun <I, O> FragmentActivity.startContractForResult(
    contract: ActivityResultContract<I, O>,
    input: I,
    callback: (O) -> Unit
) {
    // The counter gives each launch its own key, for example #0 and then #1, so launches that
    // overlap never share a registry entry.
    val key = "startContractForResult#" + nextRequestKey.getAndIncrement()
    var launcher: ActivityResultLauncher<I>? = null
    launcher = activityResultRegistry.register(key, contract) { result ->
        launcher?.unregister()
        callback(result)
    }
    launcher.launch(input)
}

@JvmName("startContractForResultOn")
fun <I, O> startContractForResult(
    activity: FragmentActivity,
    contract: ActivityResultContract<I, O>,
    input: I,
    callback: (O) -> Unit
) {
    activity.startContractForResult(contract, input, callback)
}
