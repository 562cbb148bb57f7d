/*
 * Confirm handler that makes the member at position the project manager: it closes the dialog,
 * shows a loading dialog, then passes that ProjectJoinerBean's userId and the projectId to
 * changeProjectManager.
 */
package com.belrizo.task.view

import com.norrarix.ddbeslibrary.bean.ProjectJoinerBean
import com.norrarix.ddbeslibrary.utils.MyDialog

class ProgramJoinerSetProjectMangerListener(
    private val dialog: MyDialog,
    private val activity: ProgramJoinerActivity,
    private val position: Int) : MyDialog.BtnRightListener {
    override fun clickRightBtn() {
        dialog.dismiss()
        activity.getLoadingDialog("设置项目管理员", false)
        activity.viewModel.changeProjectManager(
            activity.bindToLifecycle(),
            activity.getAccessToken()!!,
            (activity.adapter.mData[position] as ProjectJoinerBean).userId,
            activity.projectId
        )
    }
}
