/*
 * Handles the Boolean result of an un-mute request: only on true does it show success, clear
 * noDisturb, drop the chat id from DisturbCacheHolder, refresh the list, save the session and
 * signal an unread-count change.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.UnReadUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.DisturbCacheHolder
import com.norrarix.ddbeslibrary.utils.ToastUtil

internal class ClearNoDisturbCallback(
    private val fragment: SessionListFragment,
    private val sessionBean: Session
) :
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            ToastUtil.show(fragment.mActivity, "设置成功")
            sessionBean.noDisturb = 0
            fragment.adapter.notifyDataSetChanged()
            DisturbCacheHolder.removeSingleDistuebId(sessionBean.appChatId)
            // requireActivity and requireContext throw IllegalStateException if the fragment is no
            // longer attached when this callback runs.
            SessionDaoOpe.getInstance().updateSession(fragment.requireActivity(), sessionBean)
            UnReadUtil.sendUnReadCountChanged(fragment.requireContext())
        }
    }
}
