// Stand-in for Tencent TRTC SDK's TRTCCloudListener (engine callbacks; every one is optional).
package com.tencent.trtc

import android.os.Bundle

/**
 * Declares only some of the TRTC SDK listener's callbacks. The SDK's own TRTCCloudListener has
 * more, such as onStatistics and onSwitchRole, which this stub lacks.
 */
abstract class TRTCCloudListener {
    open fun onError(errCode: Int, errMsg: String, extraInfo: Bundle) {}
    open fun onWarning(warningCode: Int, warningMsg: String, extraInfo: Bundle) {}
    /** result > 0: ms taken to enter; result < 0: error code. */
    open fun onEnterRoom(result: Long) {}
    /** reason 0: exitRoom called, 1: removed by the server, 2: room dismissed. */
    open fun onExitRoom(reason: Int) {}
    open fun onRemoteUserEnterRoom(userId: String) {}
    open fun onRemoteUserLeaveRoom(userId: String, reason: Int) {}
    open fun onUserVideoAvailable(userId: String, available: Boolean) {}
    open fun onUserSubStreamAvailable(userId: String, available: Boolean) {}
    open fun onUserAudioAvailable(userId: String, available: Boolean) {}
    open fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {}
    open fun onCameraDidReady() {}
    open fun onMicDidReady() {}
    open fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int) {}
    open fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>) {}
    open fun onRecvCustomCmdMsg(userId: String?, cmdID: Int, seq: Int, message: ByteArray?) {}
    open fun onRecvMissCustomCmdMsg(userId: String?, cmdID: Int, errCode: Int, missed: Int) {}
    open fun onRecvSEIMsg(userId: String?, data: ByteArray?) {}
    open fun onConnectOtherRoom(userId: String?, err: Int, errMsg: String?) {}
    open fun onDisConnectOtherRoom(err: Int, errMsg: String?) {}
    open fun onAudioEffectFinished(effectId: Int, code: Int) {}
}
