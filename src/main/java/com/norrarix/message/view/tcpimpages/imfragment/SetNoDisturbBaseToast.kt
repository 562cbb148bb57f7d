/*
 * Mutes one session once a request finishes, setting noDisturb to 1, refreshing the list, saving
 * the session and then signalling the unread-count change.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.UnReadUtil
import com.norrarix.ddbeslibrary.utils.toast

internal class SetNoDisturbBaseToast(
    private val sessionBean: Session,
    private val fragment: SessionListFragment
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        toast("设置成功")
        // Set before the adapter refresh so the redrawn row already shows the muted state.
        sessionBean.noDisturb = 1
        fragment.adapter.notifyDataSetChanged()
        SessionDaoOpe.getInstance().updateSession(fragment.requireActivity(), sessionBean)
        UnReadUtil.sendUnReadCountChanged(fragment.requireContext())
    }

}
