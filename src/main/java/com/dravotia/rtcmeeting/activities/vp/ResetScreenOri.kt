package com.dravotia.rtcmeeting.activities.vp

/**
 *
 * @param body 当前屏幕的参考方向  非参考系的方向！
 */
data class ResetScreenOri(private val body: Int?)
