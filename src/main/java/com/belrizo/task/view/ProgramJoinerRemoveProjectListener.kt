/*
 * Confirm handler that removes the member at position: it saves the position in handlePosition,
 * then asks the view model to delete that ProjectJoinerBean's userId from the project.
 */
package com.belrizo.task.view

import com.norrarix.ddbeslibrary.bean.ProjectJoinerBean
import com.norrarix.ddbeslibrary.utils.MyDialog

class ProgramJoinerRemoveProjectListener(
    private val dialog: MyDialog,
    private val activity: ProgramJoinerActivity,
    private val position: Int) :
    MyDialog.BtnRightListener {
    override fun clickRightBtn() {
        dialog.dismiss()
        activity.handlePosition = position
        activity.viewModel.deleteProjectJoiner(activity.bindToLifecycle(), activity.getAccessToken()!!, (activity.adapter.mData[position] as ProjectJoinerBean).userId, activity.projectId)
    }
}
