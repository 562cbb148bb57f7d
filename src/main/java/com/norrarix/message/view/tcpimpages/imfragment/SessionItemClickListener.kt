/*
 * Handles the popup entry that toggles do-not-disturb for one session. It dismisses the popup,
 * then picks a request by sessionType. Single chats (1) and groups (2, 50000) call the open or
 * close endpoint of ImServiceNetUtil, chosen by whether noDisturb is currently 1. Each call gets
 * callbacks that update the fragment or show a toast. Notification types instead change the
 * company push setting and send all of it through ImNetUtil. Every request is bound to the
 * fragment's lifecycle.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import android.view.View
import android.widget.PopupWindow

import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dalvirix.library.im.netutil.ImServiceNetUtil
import com.norrarix.common.util.CompanyHolder

class SessionItemClickListener(
    private val itemPwindow: PopupWindow,
    private val sessionBean: Session,
    private val fragment: SessionListFragment,
    private val imToken: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The popup is dismissed before any request starts, so it closes whatever the outcome.
        itemPwindow.dismiss()
        when (sessionBean.sessionType) {
            1 -> {
                // noDisturb == 1 means the chat is currently muted, so the tap clears it; any
                // other value sets it.
                if (sessionBean.noDisturb == 1) {
                    ImServiceNetUtil.closeSingleDisturb(fragment.bindToLifecycle(),
                            imToken, sessionBean.sessionId,
                            ClearNoDisturbCallback(fragment, sessionBean),
                            FailureActivityToast(fragment))
                } else {
                    ImServiceNetUtil.openSingleDisturb(fragment.bindToLifecycle(),
                            imToken, sessionBean.sessionId,
                            SetNoDisturbCallback(fragment, sessionBean),
                            FailureActivityToastRetry(fragment))
                }
            }
            // Group sessions and type 50000 share the group endpoints and the same callbacks.
            2, 50000 -> {
                if (sessionBean.noDisturb == 1) {
                    ImServiceNetUtil.closeGroupDisturb(fragment.bindToLifecycle(),
                            imToken, sessionBean.sessionId,
                            ClearNoDisturbBaseToast(sessionBean, fragment),
                            FailureBaseToast)
                } else {
                    ImServiceNetUtil .openGroupDisturb(fragment.bindToLifecycle(),
                            imToken, sessionBean.sessionId, SetNoDisturbBaseToast(sessionBean, fragment),
                            FailureBaseToastRetry)
                }
            }

            // notification sessions: do-not-disturb is kept in the company push setting
            10000,
            20000,
            30000,
            40000,
            60000,
            70000,
            80000,
            90000,
            110000  -> {
                val pushSetting = CompanyHolder.getPushSetting()
                val noDisturb = sessionBean.noDisturb
                // The new value is the opposite of the current state. noDisturb 0 makes isChecked
                // true, so the matching switch becomes 1; noDisturb 1 makes it 0.
                val isChecked :Boolean = noDisturb != 1
                when (sessionBean.sessionType) {
                    10000 -> {
                        pushSetting.systemPushSwitch = if(isChecked) 1 else 0
                    }
                    30000 -> {
                        pushSetting.approvalPushSwitch = if(isChecked) 1 else 0
                    }
                    60000 -> {
                        pushSetting.ticketPushSwitch = if(isChecked) 1 else 0
                    }
                    70000 -> {
                        pushSetting.inventorySwitch = if(isChecked) 1 else 0
                    }
                    80000 -> {
                        pushSetting.kingdeePushSwitch = if(isChecked) 1 else 0
                    }
                    90000 -> {
                        pushSetting.trainingSwitch = if(isChecked) 1 else 0
                    }
                    110000 -> {
                        pushSetting.managementSwitch = if(isChecked) 1 else 0
                    }
                    else -> {
                        // This branch runs for types 20000 and 40000, which have no switch of
                        // their own. Their state is kept as appChatId membership in ids: it is
                        // added when isChecked is true and removed when false. The contains checks
                        // stop duplicate adds and removal of absent ids.
                        val ids: HashSet<String> = pushSetting.ids
                        if (isChecked) {
                            if (ids.isEmpty() || !ids.contains(sessionBean.appChatId)) {
                                ids.add(sessionBean.appChatId)
                            }
                        } else {
                            if (ids.contains(sessionBean.appChatId)) {
                                ids.remove(sessionBean.appChatId)
                            }
                        }
                        // The set is written back through the setter before the setting is sent.
                        pushSetting.ids = ids
                    }
                }

                // The full push setting, not just the changed field, is sent. The same object goes
                // to the success callback.
                ImNetUtil.changeNoticeMsgDidturbSetting(fragment.bindToLifecycle(),pushSetting,SetNoDisturbPushToggle(sessionBean, pushSetting, fragment),FailureBaseToastPush)
            }
            else -> {/*非会话名称列表直接忽略*/
            }
        }
    }

}
