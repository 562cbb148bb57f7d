/*
 * Supplies the given activity's ViewModelStore on demand, reading it at each invoke call rather
 * than at construction.
 */
package com.norrarix.dalvirix.flutter

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class FlutterHomeBaseActivitySpecialViewModelsDefault2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
