/*
 * Signs the current user out. It clears cached session tops and all notifications, posts
 * EventLoginOut on EventBus, finishes the given activity, drops user, company and IM token state,
 * and finally stops the IM service through ImService.doLogout.
 */
package com.dalvirix.library.im.util

import android.app.Activity

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.NotifyUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.flutter.EventLoginOut

import org.greenrobot.eventbus.EventBus

object LoginHelper {


    fun sigOff(context:Activity){
        OpenTopCacheHolder.clearAllSessionTopCaches()
        EventBus.getDefault().post(EventLoginOut())
        NotifyUtil.getInstance().clearAllNotify()
        BaseApplication.currentNetState = 0
        context.finish()
        UserHolder.onLogout()
        CompanyHolder.onLogout()
        UserHolder.clearImTokenBean()
        BaseApplication.imToken = ""
        ImService.doLogout()
    }

}
