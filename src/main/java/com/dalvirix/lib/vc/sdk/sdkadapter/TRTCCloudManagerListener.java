/*
 * Declares the callbacks a screen implements to follow a room through TRTCCloudManager. Once set
 * as that manager's listener, each method is called from the matching engine event, with the
 * engine's own values passed through unchanged.
 */
package com.dalvirix.lib.vc.sdk.sdkadapter;

import android.os.Bundle;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

/**
 * The room events TRTCCloudManager hands on to its screen, in the screen's terms: a remote user
 * entering or leaving is onUserEnter / onUserExit.
 */
public interface TRTCCloudManagerListener {

    /**
     * elapsed receives the engine's onEnterRoom result without any change.
     */
    void onEnterRoom(long elapsed);

    void onExitRoom(int reason);

    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onUserEnter(String userId);

    /**
     * reason is the engine's leave reason, forwarded as given.
     */
    void onUserExit(String userId, int reason);

    void onUserVideoAvailable(String userId, boolean available);

    void onUserSubStreamAvailable(String userId, boolean available);

    void onUserAudioAvailable(String userId, boolean available);

    void onFirstVideoFrame(String userId, int streamType, int width, int height);

    void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);

    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality);

    void onAudioEffectFinished(int effectId, int code);

    void onConnectOtherRoom(String userID, int err, String errMsg);

    void onDisConnectOtherRoom(int err, String errMsg);

    /**
     * message holds the raw bytes as received; text from sendCustomMsg is UTF-8.
     */
    void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message);

    /**
     * missed is the number of commands the engine reports lost for cmdID from userId.
     */
    void onRecvMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed);

    void onRecvSEIMsg(String userId, byte[] data);
}
