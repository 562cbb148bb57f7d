/*
 * Returns the activity's ViewModelStore whenever it is called, as a no-argument function.
 */
package com.norrarix.message.view.tcpimpages

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class TcpNoticeListViewModelStoreProvider(private val activity: ComponentActivity):()-> ViewModelStore {
    override fun invoke(): ViewModelStore =activity.viewModelStore
}
