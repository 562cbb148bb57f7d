/*
 * Handles the Boolean result of a mute request; only a true result applies it: success toast,
 * noDisturb set to 1, chat id added to DisturbCacheHolder, list refreshed, session saved and
 * unread count signalled.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.UnReadUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.DisturbCacheHolder
import com.norrarix.ddbeslibrary.utils.ToastUtil

internal class SetNoDisturbCallback(
    private val fragment: SessionListFragment,
    private val sessionBean: Session
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            ToastUtil.show(fragment.mActivity, "设置成功")
            sessionBean.noDisturb = 1
            fragment.adapter.notifyDataSetChanged()
            // Keeps the cached set of muted chat ids in step with the session's new flag.
            DisturbCacheHolder.saveSingleDisturbId(sessionBean.appChatId)
            SessionDaoOpe.getInstance().updateSession(fragment.requireActivity(), sessionBean)
            UnReadUtil.sendUnReadCountChanged(fragment.requireContext())
        }
    }
}
