/*
 * Holds one value and passes it only to the first call; later calls are ignored.
 */
package com.norrarix.ddbeslibrary.base.customlivedata.base

/**
 * 执行一次的容器
 */
class OneTimeEvent<T> constructor(private val event: T) {

    private var flag = true

    fun call(func: (T) -> Unit) {
        if (flag) {
            flag = false
            func.invoke(event)
        }
    }
}
