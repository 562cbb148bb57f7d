/*
 * Returns the activity's default ViewModelProvider.Factory each time it is called, as a
 * no-argument function.
 */
package com.norrarix.message.view.tcpimpages

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class TcpNoticeListDefaultViewModelFactory(private val activity: ComponentActivity):()->ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
