/*
 * Supplies the activity's default ViewModelProvider.Factory on each call, so it can be passed
 * wherever a factory-producing lambda is expected.
 */
package com.norrarix.message.view.tcpimpages

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class GroupChatActivitySpecialViewModelFactory(
    private val thisViewModels: ComponentActivity
) : (()-> ViewModelProvider.Factory){
    override fun invoke(): ViewModelProvider.Factory {
        return thisViewModels.defaultViewModelProviderFactory
    }
}
