/*
 * Stores a fetched notice's id and text on the fragment's current organisation, may rebuild
 * entrances from that organisation's power, and shows the notice even when there is no current
 * organisation.
 */
package com.belrizo.work.view.fragment

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.bean.OrgNoticeAndPowerBean

    internal class NoticeResultCallback(
        private val fragment: WorkFragmentNew
    ) : (OrgNoticeAndPowerBean) -> Unit {
        override fun invoke(data: OrgNoticeAndPowerBean) {
            fragment.showLog("++++++ fragment WorkFragment getNoticeResult()")
            fragment.currentOrg?.let {
                it.noticeId = data.noticeId
                it.content = data.notice
                Logger.i("测试权限", "=currentOrg!!.power=${it.power}")
                // Entrances are rebuilt only while needRefresh is set.
                if (fragment.needRefresh) {
                    fragment.updateEntrance(it.companyId, it.power)
                }
            }
            fragment.showNotice(data.notice)
        }
    }
