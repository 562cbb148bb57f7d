/*
 * Callback from LiveItemAdapter for cell taps and camera-switch taps.
 */
package com.dravotia.rtcmeeting.activities.vp

import com.dravotia.rtcmeeting.bean.BeanRoomMember

interface LiveItemClick {
    fun itemClick(body: BeanRoomMember)

    fun itemSwitchCameraClick(body: BeanRoomMember)
}
