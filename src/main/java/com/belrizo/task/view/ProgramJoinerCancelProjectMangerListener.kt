/*
 * Confirm handler that closes the dialog and clears the project manager by passing an empty user
 * id to changeProjectManager.
 */
package com.belrizo.task.view

import com.norrarix.ddbeslibrary.utils.MyDialog

class ProgramJoinerCancelProjectMangerListener(private val dialog:MyDialog,private val activity:ProgramJoinerActivity):MyDialog.BtnRightListener {

    override fun clickRightBtn() {
        dialog.dismiss()
        activity.viewModel.changeProjectManager(activity.bindToLifecycle(),activity.getAccessToken()!!,"",activity.projectId)
    }
}
