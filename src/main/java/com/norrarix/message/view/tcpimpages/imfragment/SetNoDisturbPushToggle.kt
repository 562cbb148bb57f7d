/*
 * Applies a mute toggle once a request succeeds, whatever result value it receives: it flips the
 * session's noDisturb flag, stores the given push settings, refreshes the list, saves the session
 * and signals an unread-count change.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.UnReadUtil
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.bean.PushSettingData
import com.norrarix.ddbeslibrary.utils.toast

internal class SetNoDisturbPushToggle(
    private val sessionBean: Session,
    private val pushSetting: PushSettingData,
    private val fragment: SessionListFragment
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        toast("设置成功")
        // Flips the flag: 1 becomes 0, while 0 or any other value becomes 1.
        sessionBean.noDisturb = if (sessionBean.noDisturb == 1) 0 else 1
        CompanyHolder.savePushSetting(pushSetting)
        fragment.adapter.notifyDataSetChanged()
        SessionDaoOpe.getInstance().updateSession(fragment.requireActivity(), sessionBean)
        UnReadUtil.sendUnReadCountChanged(fragment.requireContext())
    }
}
