/*
 * Click handler that marks this field as the activity's targetProperty before opening the list
 * selection.
 */
package com.norrarix.approval

import android.view.View

class AprLaunchActivityShowListAction(
    private val activity: AprLaunchActivity,
    private val textProperty: TextProperty
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        activity.targetProperty = textProperty
        activity.showListSelectData()
    }
}
