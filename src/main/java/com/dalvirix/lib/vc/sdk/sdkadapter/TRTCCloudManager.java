/*
 * Wraps one TRTCCloud for one room. The constructor stores the engine, room parameters and app
 * scene. initTRTCManager registers this object as an engine listener and sets the encoder, and
 * enterRoom and exitRoom then use the stored values. Local media calls go straight to the engine;
 * muteLocalVideo and enableAudioVolumeEvaluation also tell the IView. Each engine callback is
 * forwarded to the TRTCCloudManagerListener when one is set, and destroy removes the registration
 * and drops both screen listeners.
 */
package com.dalvirix.lib.vc.sdk.sdkadapter;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The screen's side of the TRTC engine: local camera, microphone and speaker, entering and
 * leaving the room, custom commands. It listens to the engine and hands each event on to the
 * screen's {@link TRTCCloudManagerListener}.
 */
public class TRTCCloudManager extends TRTCCloudListener {

    /** What the manager changes on the screen itself. */
    public interface IView {
        /**
         * Called after the engine has been told to mute or unmute the camera picture, with the
         * same flag.
         */
        void onMuteLocalVideo(boolean isMute);

        /**
         * Called with the new on or off state after volume reports are switched.
         */
        void onAudioVolumeEvaluationChange(boolean enable);
    }

    /** interval of the speakers' volume reports, ms */
    private static final int VOLUME_EVALUATION_INTERVAL = 300;

    private final Context mContext;
    private final TRTCCloud mTRTCCloud;
    /**
     * Passed unchanged to every enterRoom call; fixed for the manager's life.
     */
    private final TRTCCloudDef.TRTCParams mTRTCParams;
    /**
     * Handed to enterRoom together with the room parameters.
     */
    private final int mAppScene;

    /**
     * Both listeners may be null, before being set or after destroy, and every use checks first.
     */
    private IView mViewListener;
    private TRTCCloudManagerListener mTRTCListener;
    private TXCloudVideoView mLocalPreviewView;
    /**
     * Passed as the front-camera flag to startLocalPreview. It starts true and flips on each
     * switchCamera.
     */
    private boolean mIsFontCamera = true;
    private boolean mIsCustomCaptureAndRender = false;

    /**
     * Only stores its arguments; nothing reaches the engine until initTRTCManager.
     */
    public TRTCCloudManager(Context context, TRTCCloud trtcCloud, TRTCCloudDef.TRTCParams trtcParams, int appScene) {
        mContext = context;
        mTRTCCloud = trtcCloud;
        mTRTCParams = trtcParams;
        mAppScene = appScene;
    }

    /**
     * Replaces any earlier view listener; null stops the two IView notifications.
     */
    public void setViewListener(IView viewListener) {
        mViewListener = viewListener;
    }

    /**
     * Events arriving while this is null are dropped, not queued.
     */
    public void setTRTCListener(TRTCCloudManagerListener trtcListener) {
        mTRTCListener = trtcListener;
    }

    /**
     * Registers with the engine and sets whether remote audio and video are received as soon as a
     * user publishes them.
     */
    public void initTRTCManager(boolean isCustomCaptureAndRender, boolean receivedAudio, boolean receivedVideo) {
        mIsCustomCaptureAndRender = isCustomCaptureAndRender;
        // Registering before enterRoom lets the room's first events, including onEnterRoom, reach
        // this object. destroy undoes it.
        mTRTCCloud.addListener(this);
        mTRTCCloud.setDefaultStreamRecvMode(receivedAudio, receivedVideo);
        // Encoder set to 640x360 in portrait mode, so the sent picture is taller than wide.
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.setVideoEncoderParam(encParam);
    }

    public void enterRoom() {
        // The outcome arrives later through onEnterRoom, which forwards it to the screen's
        // listener.
        mTRTCCloud.enterRoom(mTRTCParams, mAppScene);
    }

    public void exitRoom() {
        mTRTCCloud.exitRoom();
    }

    /**
     * Does not leave the room. If called before exitRoom completes, the engine's exit event no
     * longer reaches the screen.
     */
    public void destroy() {
        mTRTCCloud.removeListener(this);
        mViewListener = null;
        mTRTCListener = null;
    }

    /**
     * Must be set before startLocalPreview, which hands the engine whatever view is stored, null
     * included.
     */
    public void setLocalPreviewView(TXCloudVideoView view) {
        mLocalPreviewView = view;
    }

    public void startLocalPreview() {
        mTRTCCloud.startLocalPreview(mIsFontCamera, mLocalPreviewView);
    }

    public void stopLocalPreview() {
        mTRTCCloud.stopLocalPreview();
    }

    /**
     * The IView hears of the change only after the engine call, with the same flag.
     */
    public void muteLocalVideo(boolean mute) {
        mTRTCCloud.muteLocalVideo(mute);
        if (mViewListener != null) {
            mViewListener.onMuteLocalVideo(mute);
        }
    }

    public void switchCamera() {
        mTRTCCloud.switchCamera();
        // Flips the local flag to match, so a later startLocalPreview reopens the camera now in
        // use.
        mIsFontCamera = !mIsFontCamera;
    }

    /**
     * Reports the local flag, which only switchCamera changes after construction.
     */
    public boolean isFontCamera() {
        return mIsFontCamera;
    }

    public void setVideoFillMode(boolean fill) {
        TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();
        // Affects the local picture only: fill crops to the view, while fit shows the whole frame
        // inside it.
        params.fillMode = fill ? TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL : TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
        mTRTCCloud.setLocalRenderParams(params);
    }

    public void startLocalAudio() {
        // Starts microphone capture at the engine's speech quality level.
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
    }

    public void muteLocalAudio(boolean mute) {
        mTRTCCloud.muteLocalAudio(mute);
    }

    /** Speaker when true, earpiece when false. */
    public void enableAudioHandFree(boolean handFree) {
        mTRTCCloud.setAudioRoute(handFree ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    public void setSystemVolumeType(int type) {
        mTRTCCloud.setSystemVolumeType(type);
    }

    public void enableEarMonitoring(boolean enable) {
        mTRTCCloud.enableAudioEarMonitoring(enable);
    }

    public void enableAudioVolumeEvaluation(boolean enable) {
        // Zero switches the reports off. Otherwise the engine reports every
        // VOLUME_EVALUATION_INTERVAL ms through onUserVoiceVolume, which is forwarded to the
        // screen.
        mTRTCCloud.enableAudioVolumeEvaluation(enable ? VOLUME_EVALUATION_INTERVAL : 0);
        if (mViewListener != null) {
            mViewListener.onAudioVolumeEvaluationChange(enable);
        }
    }

    /** Sends a reliable, ordered command to everyone in the room. */
    public boolean sendCustomMsg(int cmdID, String msg) {
        // The text is sent as UTF-8 bytes, for example "hi" as two bytes. The engine's boolean
        // result is returned as is.
        return mTRTCCloud.sendCustomCmdMsg(cmdID, msg.getBytes(StandardCharsets.UTF_8), true, true);
    }

    // engine events, handed on to the screen

    @Override
    public void onEnterRoom(long result) {
        // The engine's result is passed through unchanged as the listener's elapsed argument.
        if (mTRTCListener != null) mTRTCListener.onEnterRoom(result);
    }

    @Override
    public void onExitRoom(int reason) {
        if (mTRTCListener != null) mTRTCListener.onExitRoom(reason);
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        if (mTRTCListener != null) mTRTCListener.onError(errCode, errMsg, extraInfo);
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        if (mTRTCListener != null) mTRTCListener.onUserEnter(userId);
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        // The engine's leave reason travels with the user id unchanged.
        if (mTRTCListener != null) mTRTCListener.onUserExit(userId, reason);
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        if (mTRTCListener != null) mTRTCListener.onUserVideoAvailable(userId, available);
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        if (mTRTCListener != null) mTRTCListener.onUserSubStreamAvailable(userId, available);
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        if (mTRTCListener != null) mTRTCListener.onUserAudioAvailable(userId, available);
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        if (mTRTCListener != null) mTRTCListener.onFirstVideoFrame(userId, streamType, width, height);
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        if (mTRTCListener != null) mTRTCListener.onUserVoiceVolume(userVolumes, totalVolume);
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        if (mTRTCListener != null) mTRTCListener.onNetworkQuality(localQuality, remoteQuality);
    }

    @Override
    public void onAudioEffectFinished(int effectId, int code) {
        if (mTRTCListener != null) mTRTCListener.onAudioEffectFinished(effectId, code);
    }

    @Override
    public void onConnectOtherRoom(String userId, int err, String errMsg) {
        if (mTRTCListener != null) mTRTCListener.onConnectOtherRoom(userId, err, errMsg);
    }

    @Override
    public void onDisConnectOtherRoom(int err, String errMsg) {
        if (mTRTCListener != null) mTRTCListener.onDisConnectOtherRoom(err, errMsg);
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        // The payload arrives as raw bytes. Text sent by sendCustomMsg decodes with UTF-8.
        if (mTRTCListener != null) mTRTCListener.onRecvCustomCmdMsg(userId, cmdID, seq, message);
    }

    @Override
    public void onRecvMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
        // Forwards the engine's report of lost commands, with missed being the count it gives.
        if (mTRTCListener != null) mTRTCListener.onRecvMissCustomCmdMsg(userId, cmdID, errCode, missed);
    }

    @Override
    public void onRecvSEIMsg(String userId, byte[] data) {
        if (mTRTCListener != null) mTRTCListener.onRecvSEIMsg(userId, data);
    }
}
