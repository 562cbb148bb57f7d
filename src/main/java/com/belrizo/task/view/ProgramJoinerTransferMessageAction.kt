/*
 * Callback that shows the given message as a toast in the activity's context.
 */
package com.belrizo.task.view

import com.norrarix.ddbeslibrary.utils.ToastUtil

class ProgramJoinerTransferMessageAction(private val activity: ProgramJoinerActivity):(String)->Unit{
    override fun invoke(message: String) {
        ToastUtil.show(activity.mContext!!,message)
    }
}
