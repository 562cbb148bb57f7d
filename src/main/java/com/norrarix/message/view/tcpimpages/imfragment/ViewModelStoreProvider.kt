/*
 * Function object that returns the ViewModelStore of the owner its producer yields, calling the
 * producer on each invoke.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
