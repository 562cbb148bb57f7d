/*
 * Supplies the activity's default ViewModelProvider.Factory on each call by building a lambda that
 * reads it and invoking it at once.
 */
package com.norrarix.message.view.tcpimpages

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactory(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return {
            activity.defaultViewModelProviderFactory
        }.invoke()
    }
}
