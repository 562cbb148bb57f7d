/*
 * Callback for raw string command replies and for the socket connecting.
 */
package com.dravotia.rtcmeeting.socket;

public interface RtcWebSocketCmdListener {
    void cmdResponse(String response);
    void isConnect();
}
