/*
 * Defines the callbacks an implementer receives for Huawei RTC room activity: errors and warnings,
 * joining and leaving, connection and role changes, volume and audio-route updates, remote users
 * arriving or going offline, stream statistics, remote stream state changes, and raw video, audio
 * and command data. Parameters use the SDK's model and enum types from com.huawei.rtc, so
 * implementations depend on that library. Statistics callbacks deliver local and remote figures
 * together as two separate lists.
 */
package com.dravotia.rtcmeeting.interfaces;

import com.huawei.rtc.models.HRTCAudioFrame;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCLocalVideoStats;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCRemoteVideoStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVideoFrame;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.List;

/**
 * None of the twenty methods has a default body and all return void, so every implementation must
 * define each one, even if empty, and can act only through side effects. Join failure and user
 * offline report their reason as a plain int, while leaving and connection changes carry typed SDK
 * enums.
 */
public interface RtcEventHandler {

    // 收到房间的 error 回调
    void onError(int err, String msg);
    // 收到房间的 warning 回调
    void onWarning(int errorCode, String msg);
    // 收到加入房间成功回调
    void onJoinRoomSuccess(String roomId, String userId);
    // 收到加入房间失败回调
    void onJoinRoomFailure(int errorCode, String errorReason);
    // 收到离开房间回调
    void onLeaveRoom(HRTCEnums.HRTCLeaveReason reason, HRTCStatsInfo stats);
    // 收到连接状态回调
    void onConnectionStateChange(HRTCEnums.HRTCConnStateTypes state, HRTCEnums.HRTCConnChangeReason reason, String rttInfo);
    // 收到用户角色更改回调
    void onUserRoleChanged(HRTCUserInfo.HRTCRoleType oldRole, HRTCUserInfo.HRTCRoleType newRole);
    // 收到刷新的音量统计信息回调
    void onUserVolumeStatsNotify(List<HRTCVolumeInfo> volumeInfoList, int totalVolume);
    // 收到音频路由变化的回调
    void onAudioRouteChanged(HRTCEnums.HRTCAudioRoute routing);
    // 收到用户上线回调
    void onUserJoined(String userId, String msg, String nickName);
    // 收到用户下线回调
    void onUserOffline(String roomId, String userId, int reason);
    // 收到本地视频统计信息和远端视频统计信息的回调
    void onVideoStats(List<HRTCLocalVideoStats> localStats, List<HRTCRemoteVideoStats> remoteStats);
    // 收到本地音频统计信息和远端音频统计信息的回调
    void onAudioStats(List<HRTCLocalAudioStats> localStats, List<HRTCRemoteAudioStats> remoteStats);
    // 收到远端视频流状态更改回调
    void onRemoteVideoStateChangedNotify(String roomId, HRTCEnums.HRTCRemoteVideoStreamState state, HRTCEnums.HRTCRemoteVideoStreamStateReason reason);
    // 收到远端音频流状态更改回调
    void onRemoteAudioStateChangedNotify(String roomId, HRTCEnums.HRTCRemoteAudioStreamState state, HRTCEnums.HRTCRemoteAudioStreamStateReason reason);
    // 是否收到远端有辅流的状态
    void onUserSubStreamAvailable(String roomId, String userId, boolean bAvailable);
    // 接收视频数据回调
    void onRenderVideoFrame(String videoIDStr, String streamID, HRTCVideoFrame videoFrame);
    // 收到本地辅流和远端辅流的统计信息
    void onSubStreamStats(List<HRTCLocalVideoStats> localStats, List<HRTCRemoteVideoStats> remoteStats);
    // 获取播放的音频数据帧回调
    void onPlaybackAudioFrame(HRTCAudioFrame audioFrame);
    // 收到远端透传命令的回调
    void onRemoteCommandPacket(String videoIDStr, byte[] data, int length);

}
