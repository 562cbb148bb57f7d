/*
 * When NotificationUtil calls onNext, opens the /Personal/PersonNotifyConfigActivity route through
 * ARouter for a result, using request code 84 and the fragment's activity.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.ddbeslibrary.utils.NotificationUtil

internal class NotifyTipListener(private val fragment: SessionListFragment) :
    NotificationUtil.OnNextLitener {
    override fun onNext() {
        ARouter.getInstance().build("/Personal/PersonNotifyConfigActivity")
            .navigation(fragment.mActivity, 84)
    }

}
