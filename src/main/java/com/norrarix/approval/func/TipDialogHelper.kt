/*
 * A centered dialog helper that just forwards the activity and the confirm and cancel callbacks to
 * CenterDialogHelper.
 */
package com.norrarix.approval.func

import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.CenterDialogHelper

class TipDialogHelper(
    activity: MyUseBindingActivity<*>,
    onConfirm:() -> Unit,
    onCancel:() -> Unit
):CenterDialogHelper(activity, onConfirm = onConfirm, onCancel = onCancel)
