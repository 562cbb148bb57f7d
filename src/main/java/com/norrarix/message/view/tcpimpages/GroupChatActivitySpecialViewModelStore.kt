/*
 * Returns the activity's own ViewModelStore each time it is invoked, for use as a store-producing
 * lambda.
 */
package com.norrarix.message.view.tcpimpages

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class GroupChatActivitySpecialViewModelStore(
   private val thisViewModels: ComponentActivity
) : (()-> ViewModelStore){
    override fun invoke(): ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
