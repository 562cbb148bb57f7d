/*
 * When loading the aprId fails, shows the message as a toast and closes the activity.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class LoadAprIdFailCallback(private val owner: AprLaunchActivity) : Function1<String, Unit>{
    override fun invoke(msg: String) {
        owner.toastShort(msg)
        owner.finish()
    }
}
