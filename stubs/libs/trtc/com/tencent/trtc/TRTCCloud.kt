// Stand-in for Tencent TRTC SDK's TRTCCloud: rooms, users and streams kept in this process, no media.
package com.tencent.trtc

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * Every engine of the process (the shared one and its sub clouds) that entered the same
 * sdkAppId and room sees the others as remote users: entering, leaving, publishing video or
 * audio and custom commands reach the other engines' listeners, as they would across devices.
 * Callbacks are posted to the main looper.
 */
open class TRTCCloud protected constructor(private val context: Context) {

    companion object {
        const val ERR_TRTC_INVALID_SDK_APPID = -3317
        const val ERR_TRTC_INVALID_ROOM_ID = -3318
        const val ERR_TRTC_INVALID_USER_ID = -3319
        const val ERR_TRTC_INVALID_USER_SIG = -3320

        private var shared: TRTCCloud? = null
        private val rooms = HashMap<String, MutableList<TRTCCloud>>()

        @JvmStatic
        fun sharedInstance(context: Context): TRTCCloud =
            shared ?: TRTCCloud(context.applicationContext ?: context).also { shared = it }

        @JvmStatic
        fun destroySharedInstance() {
            shared?.exitRoom()
            shared?.listeners?.clear()
            shared = null
        }
    }

    private val listeners = ArrayList<TRTCCloudListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var params: TRTCCloudDef.TRTCParams? = null
    private var roomKey: String? = null
    private var enterTime = 0L
    private var cmdSeq = 0

    private var localView: TXCloudVideoView? = null
    private var videoMuted = false
    private var audioStarted = false
    private var audioMuted = false
    private var screenSharing = false
    private var autoRecvAudio = true
    private var autoRecvVideo = true
    private var allRemoteAudioMuted = false
    private val remoteViews = HashMap<String, TXCloudVideoView>()

    /** Current settings, as the engine would apply them to the devices. */
    var audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER
        private set
    var systemVolumeType = TRTCCloudDef.TRTCSystemVolumeTypeAuto
        private set
    var volumeEvaluationInterval = 0
        private set
    var earMonitoring = false
        private set
    var localRenderParams = TRTCCloudDef.TRTCRenderParams()
        private set
    var videoEncParam = TRTCCloudDef.TRTCVideoEncParam()
        private set

    private val userId: String get() = params?.userId ?: ""
    private val isAnchor: Boolean get() = params?.role != TRTCCloudDef.TRTCRoleAudience
    private val videoPublished: Boolean get() = roomKey != null && isAnchor && localView != null && !videoMuted
    private val audioPublished: Boolean get() = roomKey != null && isAnchor && audioStarted && !audioMuted
    private val subPublished: Boolean get() = roomKey != null && isAnchor && screenSharing
    private fun others(): List<TRTCCloud> = roomKey?.let { k -> rooms[k]?.filter { it !== this } } ?: emptyList()

    fun createSubCloud(): TRTCCloud = TRTCCloud(context)

    fun setListener(listener: TRTCCloudListener?) {
        listeners.clear()
        listener?.let { listeners.add(it) }
    }

    fun addListener(listener: TRTCCloudListener?) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: TRTCCloudListener?) {
        listeners.remove(listener)
    }

    private fun emit(call: (TRTCCloudListener) -> Unit) {
        handler.post { ArrayList(listeners).forEach(call) }
    }

    fun enterRoom(param: TRTCCloudDef.TRTCParams?, scene: Int) {
        if (roomKey != null) exitRoom()
        val error = when {
            param == null || param.sdkAppId <= 0 -> ERR_TRTC_INVALID_SDK_APPID to "invalid sdkAppId"
            param.roomId <= 0 && param.strRoomId.isBlank() -> ERR_TRTC_INVALID_ROOM_ID to "invalid roomId"
            param.userId.isBlank() -> ERR_TRTC_INVALID_USER_ID to "invalid userId"
            param.userSig.isBlank() -> ERR_TRTC_INVALID_USER_SIG to "invalid userSig"
            else -> null
        }
        if (error != null) {
            emit { it.onEnterRoom(error.first.toLong()) }
            emit { it.onError(error.first, error.second, Bundle()) }
            return
        }
        params = param
        enterTime = SystemClock.elapsedRealtime()
        val key = "${param!!.sdkAppId}:${if (param.roomId > 0) param.roomId.toString() else param.strRoomId}"
        // the same user entering again from another engine takes the place of the first one
        rooms[key]?.filter { it.userId == param.userId }?.forEach { it.exitRoom(1) }
        roomKey = key
        val members = rooms.getOrPut(key) { ArrayList() }
        members.add(this)
        val elapsed = (SystemClock.elapsedRealtime() - enterTime).coerceAtLeast(1)
        emit { it.onEnterRoom(elapsed) }
        others().filter { it.isAnchor }.forEach { other -> announce(other, this) }
        if (isAnchor) others().forEach { other -> announce(this, other) }
    }

    /** Tells [to] that [from] is in the room, with the streams it publishes. */
    private fun announce(from: TRTCCloud, to: TRTCCloud) {
        val uid = from.userId
        to.emit { it.onRemoteUserEnterRoom(uid) }
        if (from.videoPublished) to.remoteStream(uid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, true)
        if (from.subPublished) to.remoteStream(uid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, true)
        if (from.audioPublished) to.emit { it.onUserAudioAvailable(uid, true) }
    }

    fun exitRoom() = exitRoom(0)

    private fun exitRoom(reason: Int) {
        val key = roomKey ?: return
        val uid = userId
        val wasAnchor = isAnchor
        val peers = others()
        rooms[key]?.remove(this)
        if (rooms[key].isNullOrEmpty()) rooms.remove(key)
        roomKey = null
        remoteViews.values.forEach { it.bindStream(null) }
        remoteViews.clear()
        if (wasAnchor) peers.forEach { peer ->
            peer.unbindRemote(uid)
            peer.emit { it.onRemoteUserLeaveRoom(uid, reason) }
        }
        emit { it.onExitRoom(reason) }
    }

    private fun unbindRemote(uid: String) {
        remoteViews.keys.filter { it.startsWith("$uid/") }.forEach { remoteViews.remove(it)?.bindStream(null) }
    }

    /** A remote user's stream came or went: bind or free the view shown for it. */
    private fun remoteStream(uid: String, streamType: Int, available: Boolean) {
        if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
            emit { it.onUserSubStreamAvailable(uid, available) }
        } else {
            emit { it.onUserVideoAvailable(uid, available) }
        }
        val key = "$uid/${if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) 2 else 0}"
        remoteViews[key]?.let { view ->
            view.bindStream(if (available) key else null)
            if (available) emit { it.onFirstVideoFrame(uid, streamType, 640, 360) }
        }
    }

    /** Runs [change] and tells the others in the room about each stream it started or stopped. */
    private fun publishing(change: () -> Unit) {
        val video = videoPublished
        val audio = audioPublished
        val sub = subPublished
        change()
        val uid = userId
        others().forEach { peer ->
            if (video != videoPublished) peer.remoteStream(uid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, videoPublished)
            if (sub != subPublished) peer.remoteStream(uid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, subPublished)
            if (audio != audioPublished) {
                val now = audioPublished
                peer.emit { it.onUserAudioAvailable(uid, now) }
            }
        }
    }

    /**
     * frontCamera is ignored in this stub, whereas the SDK opens the front or the rear camera
     * according to it.
     */
    fun startLocalPreview(frontCamera: Boolean, view: TXCloudVideoView?) {
        publishing {
            localView?.bindStream(null)
            localView = view
            view?.bindStream("$userId/local")
        }
        emit { it.onCameraDidReady() }
        // The 640×360 size is fixed in this stub, whereas the SDK reports the size of the frame it
        // actually rendered.
        if (view != null) emit { it.onFirstVideoFrame("", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, 640, 360) }
    }

    fun stopLocalPreview() = publishing {
        localView?.bindStream(null)
        localView = null
    }

    fun muteLocalVideo(mute: Boolean) = publishing { videoMuted = mute }

    /**
     * Does nothing in this stub, unlike the SDK, which switches between the front and rear
     * cameras.
     */
    fun switchCamera() {}

    /**
     * quality is ignored in this stub, whereas the SDK sets the audio encoding quality from it.
     */
    fun startLocalAudio(quality: Int) {
        publishing { audioStarted = true }
        emit { it.onMicDidReady() }
    }

    fun startLocalAudio() = startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)

    fun stopLocalAudio() = publishing { audioStarted = false }

    fun muteLocalAudio(mute: Boolean) = publishing { audioMuted = mute }

    /**
     * This stub always publishes the sub stream and ignores all three arguments, whereas the SDK
     * captures the screen and encodes it into the stream type it is given.
     */
    fun startScreenCapture(streamType: Int, encParams: TRTCCloudDef.TRTCVideoEncParam?, shareParams: TRTCCloudDef.TRTCScreenShareParams?) =
        publishing { screenSharing = true }

    fun stopScreenCapture() = publishing { screenSharing = false }

    fun startRemoteView(userId: String, streamType: Int, view: TXCloudVideoView?) {
        val key = "$userId/${if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) 2 else 0}"
        remoteViews.remove(key)?.bindStream(null)
        if (view == null) return
        remoteViews[key] = view
        val peer = others().firstOrNull { it.userId == userId }
        val live = peer != null && if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) peer.subPublished else peer.videoPublished
        view.bindStream(if (live) key else null)
        if (live) emit { it.onFirstVideoFrame(userId, streamType, 640, 360) }
    }

    fun stopRemoteView(userId: String, streamType: Int) {
        remoteViews.remove("$userId/${if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) 2 else 0}")?.bindStream(null)
    }

    fun stopAllRemoteView() {
        remoteViews.values.forEach { it.bindStream(null) }
        remoteViews.clear()
    }

    /**
     * Only records the flag in this stub, whereas the SDK stops or resumes playing every remote
     * user's audio.
     */
    fun muteAllRemoteAudio(mute: Boolean) {
        allRemoteAudioMuted = mute
    }

    /**
     * Only records the flags in this stub, whereas the SDK uses them to decide whether remote
     * audio and video are received without a call for each user.
     */
    fun setDefaultStreamRecvMode(autoRecvAudio: Boolean, autoRecvVideo: Boolean) {
        this.autoRecvAudio = autoRecvAudio
        this.autoRecvVideo = autoRecvVideo
    }

    fun setAudioRoute(route: Int) {
        audioRoute = route
    }

    fun setSystemVolumeType(type: Int) {
        systemVolumeType = type
    }

    fun enableAudioVolumeEvaluation(intervalMs: Int) {
        volumeEvaluationInterval = intervalMs
    }

    fun enableAudioEarMonitoring(enable: Boolean) {
        earMonitoring = enable
    }

    fun setLocalRenderParams(params: TRTCCloudDef.TRTCRenderParams) {
        localRenderParams = params
    }

    /**
     * Ignored in this stub, whereas the SDK applies the fill mode and rotation to that user's
     * remote view.
     */
    fun setRemoteRenderParams(userId: String, streamType: Int, params: TRTCCloudDef.TRTCRenderParams) {}

    fun setVideoEncoderParam(param: TRTCCloudDef.TRTCVideoEncParam) {
        videoEncParam = param
    }

    /** Delivered to every other user in the room; false when not in a room. */
    fun sendCustomCmdMsg(cmdID: Int, data: ByteArray?, reliable: Boolean, ordered: Boolean): Boolean {
        if (roomKey == null) return false
        val seq = ++cmdSeq
        val uid = userId
        others().forEach { peer -> peer.emit { it.onRecvCustomCmdMsg(uid, cmdID, seq, data) } }
        return true
    }
}
