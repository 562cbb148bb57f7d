/*
 * Shows the message as a short toast on the activity; the Int argument is ignored.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class InitLogic6ToastIntCallback(private val owner: AprLaunchActivity) : Function2<Int,String, Unit>{
    override fun invoke(i: Int, msg: String) {
        owner.toastShort( msg)
    }
}
