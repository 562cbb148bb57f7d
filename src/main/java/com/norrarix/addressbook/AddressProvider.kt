/*
 * Keeps one app-wide LiveData count of pending items, which changeUnProcessCount sets and
 * unProcessCount_2 exposes for reading.
 */
package com.norrarix.addressbook

import androidx.lifecycle.MutableLiveData

import com.miravia.lib.cachedweb.LogUtil

object AddressProvider {

    private val unProcessCount: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    /** [unProcessCount] as the contacts tab reads it. */
    val unProcessCount_2: MutableLiveData<Int>
        get() = unProcessCount

    fun changeUnProcessCount(count: Int) {
        LogUtil.showLog("更新待处理数量 $count ,showDot = ${count > 0}")
        // Assigning value calls setValue, so this must be called on the main thread.
        unProcessCount.value = count
    }

}
