/*
 * Wraps the value in a fresh OneTimeEvent and posts it, so background threads may call it.
 */
@file:JvmName("OneTimeEventKt")

package com.norrarix.ddbeslibrary.base.customlivedata.base

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<OneTimeEvent<T>>.postOneOff(someOneOff: T) {
    this.postValue(OneTimeEvent(someOneOff))
}
