/*
 * Asks the user to confirm adding a user to the blacklist or removing them from it, using a
 * centered bottom dialog. dealBlackTag chooses both the wording and the network call. The call's
 * result is passed straight to onSuccess or onFailer.
 */
package com.dalvirix.library.im.imtcp.imservice.dialogutil

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.dalvirix.library.im.netutil.ImNetUtil
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.trello.rxlifecycle3.LifecycleTransformer

object ShowDialogUtil {

    fun showDialog(activity: Activity, life: LifecycleTransformer<Result<String>>, accessToken: String, targetUserId: String, dealBlackTag: Int, onSuccess: (String) -> Unit, onFailer: (String) -> Unit) {
        //显示选择dialog
        val view = View.inflate(activity, R.layout.dialog_deal_black_layout, null)
        // The dialog is created first, and its buttons and texts are set up before it is shown at
        // the end.
        val mDialog: AlertDialog = BottomDialogUtil.showBottomDialog(activity, view, Gravity.CENTER)
        view.findViewById<TextView>(R.id.cancel_button).setOnClickListener {
            mDialog.dismiss()
        }

        // The dialog closes before the request starts, so it is already gone whether the request
        // succeeds or fails. dealBlackTag 1 adds the user, and any other value removes them.
        view.findViewById<TextView>(R.id.comfirm_button).setOnClickListener {
            mDialog.dismiss()
            if (dealBlackTag == 1) {
                ImNetUtil.addBlackList(life, accessToken, targetUserId, {
                    onSuccess.invoke(it)
                }, {
                    onFailer.invoke(it)
                })
            } else {
                ImNetUtil.removeFromBlackList(life, accessToken, targetUserId, {
                    onSuccess.invoke(it)
                }, {
                    onFailer.invoke(it)
                })
            }
        }
        // The wording uses the same dealBlackTag test as the confirm button, so the text always
        // matches the action taken.
        if (dealBlackTag == 1) {
            view.findViewById<TextView>(R.id.tv_deal_black_name).text = "确定要加入黑名单吗"
            view.findViewById<TextView>(R.id.tv_deal_black_desc).text = "将好友加入黑名单，\n您将不再收到对方消息"
        } else {
            view.findViewById<TextView>(R.id.tv_deal_black_name).text = "确定要移出黑名单吗"
            view.findViewById<TextView>(R.id.tv_deal_black_desc).text = "将好友移出黑名单，\n您可以正常收到对方消息"
        }

        // The back key and outside touches cannot close the dialog, so only the two buttons
        // dismiss it.
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.show()
    }
}
