/*
 * Un-mutes one session after a request finishes, updating the in-memory row, the list, the stored
 * session and the unread count in that order.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.UnReadUtil
import com.norrarix.ddbeslibrary.utils.toast

internal class ClearNoDisturbBaseToast(
    private val sessionBean: Session,
    private val fragment: SessionListFragment
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        toast("设置成功")
        // Changed before notifyDataSetChanged so the redrawn row already shows the session as not
        // muted.
        sessionBean.noDisturb = 0
        fragment.adapter.notifyDataSetChanged()
        SessionDaoOpe.getInstance().updateSession(fragment.requireActivity(), sessionBean)
        UnReadUtil.sendUnReadCountChanged(fragment.requireContext())
    }
}
