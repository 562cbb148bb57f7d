/*
 * Stores the received approval ID on the activity's aprId field.
 */
package com.norrarix.approval

class LoadAprIdSetIdHandler(private val activity: AprLaunchActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.aprId = it
    }
}
