/*
 * Declares a listener interface that has no methods to implement.
 */
package com.dravotia.rtcmeeting.socket

interface RtcWebSocketCmdListener {
}
