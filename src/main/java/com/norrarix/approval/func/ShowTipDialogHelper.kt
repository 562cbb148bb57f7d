/*
 * Centered tip dialog whose confirm and cancel buttons run ShowTipConfirmAction and
 * ShowTipCancelAction; the internal constructor limits construction to this module.
 */
package com.norrarix.approval.func

import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.CenterDialogHelper

class ShowTipDialogHelper internal constructor(
    activity: MyUseBaseActivity,
    confirm: ShowTipConfirmAction,
    cancel: ShowTipCancelAction
) : CenterDialogHelper(activity, onConfirm = confirm, onCancel = cancel)
