/*
 * Returns the activity's default ViewModelProvider.Factory, reading it from the activity each time
 * it is invoked.
 */
package com.norrarix.message.view.tcpimpages

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class TcpNoticeListActivityViewModelFactory(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
