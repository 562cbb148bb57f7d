/*
 * Stores the loaded approval id string in the activity's aprId.
 */
package com.norrarix.approval

class LoadAprIdSetCallback(private val owner: AprLaunchActivity) : Function1<String, Unit>{
    override fun invoke(it: String) {
            owner.aprId = it
    }
}
