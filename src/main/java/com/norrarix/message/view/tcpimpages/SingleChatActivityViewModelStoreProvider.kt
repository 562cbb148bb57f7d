/*
 * Supplies the activity's own ViewModelStore as a no-argument function object, read on each
 * invoke.
 */
package com.norrarix.message.view.tcpimpages

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class SingleChatActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
