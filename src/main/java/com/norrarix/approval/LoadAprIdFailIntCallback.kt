/*
 * Same as the string form: toasts the message, ignores the Int, and finishes the activity.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class LoadAprIdFailIntCallback(private val owner: AprLaunchActivity) : Function2<Int,String, Unit>{
    override fun invoke(i: Int, msg: String) {
        owner.toastShort( msg)
        owner.finish()
    }
}
