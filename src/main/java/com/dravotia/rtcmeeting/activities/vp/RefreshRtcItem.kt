/*
 * Event carrying a room member and whether the refresh is global.
 */
package com.dravotia.rtcmeeting.activities.vp

import com.dravotia.rtcmeeting.bean.BeanRoomMember

data class RefreshRtcItem(
    val body: BeanRoomMember?,
    val isGlobalRefresh: Boolean
)
