/*
 * Callbacks that an approval page calls on its host to get a token or data, navigate back, save or
 * copy data, preview or share files, comment on, handle or resubmit approvals, and add trials.
 */
package com.norrarix.approval.func

import com.norrarix.ddbeslibrary.base.ShareFileBean

interface OnApproveInvokeListener {
    fun webGetToken()
    fun toSignaturePage()
    fun onGetData()
    fun onBackPress()
    fun onWebGoBack()
    fun onWebInitFinish()
    fun onSaveData(data: String)
    fun previewFile(data:String)
    fun previewFileArray(data:String)
    fun previewFileOnline(data:String)
    fun onCopy(data: String)
    fun dealApproval(json: String)
    fun addTrial(data: String)
    fun onApprovalComment(companyId: String, approvalId: String)
    fun reCommitApprove(data: String)
    fun shareFile(file: ShareFileBean)
}
