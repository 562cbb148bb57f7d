package com.dalvirix.library.im.imtcp.imservice.msghelper

import android.content.Context
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

/**
 * Tells the home screen the current user's unread total: the visible sessions' counts, muted ones
 * left out, posted as "home_point" like the chat screens do.
 */
object UnReadUtil {

    fun sendUnReadCountChanged(context: Context) {
        val total = SessionDaoOpe.getInstance().queryUnReadTotalCountByUid(context, UserHolder.getUserId())
        EventBusUtils.sendEvent(EventBusEvent("home_point", total))
    }
}
