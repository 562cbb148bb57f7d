/*
 * Marks this field as the activity's targetProperty, then opens the list selection for it.
 */
package com.norrarix.approval

import android.view.View

private class TargetSelectClick(
    private val activity: AprLaunchActivity,
    private val textProperty: TextProperty
) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.targetProperty = textProperty
        activity.showListSelectData()
    }

}
