package com.belrizo.task.view

import com.norrarix.ddbeslibrary.utils.ToastUtil

class ProgramJoinerTransferMessageAction(private val activity: ProgramJoinerActivity):(String)->Unit{
    /**
     * Shows the returned message unchanged as a toast.
     */
    override fun invoke(p1: String) {
        ToastUtil.show(activity.mContext!!,p1)
    }
}
