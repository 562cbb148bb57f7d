/*
 * Supplies the activity's default ViewModelProvider.Factory on demand; the factory is read each
 * time invoke runs, not when this object is built.
 */
package com.norrarix.dalvirix.flutter

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FlutterHomeBaseActivitySpecialViewModelsDefault1(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
