/*
 * Delivers LiveData values wrapped in OneTimeEvent, so each posted value reaches an observeOneOff
 * callback at most once.
 */
package com.norrarix.ddbeslibrary.base.customlivedata.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 一次性LiveData
 */
class OneOffLiveData<T>: MutableLiveData<OneTimeEvent<T>>() {

    fun observeOneOff(owner: LifecycleOwner, func: (T) -> Unit) {
        observe(owner, Observer {
            // The first observer to get an event consumes it, and redelivery after a lifecycle
            // restart does nothing.
            it.call { event -> func.invoke(event) }
        })
    }
}
