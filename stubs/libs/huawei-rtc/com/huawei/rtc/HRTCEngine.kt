// Stand-in for Huawei RTC SDK's HRTCEngine (com.huawei.rtc).
package com.huawei.rtc

import android.content.Context
import android.view.SurfaceView
import com.huawei.allplatform.HRTCPlatFormAndroid
import com.huawei.rtc.models.HRTCJoinParam
import com.huawei.rtc.models.HRTCUserInfo
import com.huawei.rtc.utils.HRTCEnums

/**
 * A media engine without a network: it keeps the room, role, local media switches and the views
 * bound to local and remote streams, and refuses calls that make no sense in the current state.
 * Calls return 0 on success and a negative code otherwise.
 */
class HRTCEngine(context: Context) {
    var roomId: String? = null
        private set
    var role: HRTCUserInfo.HRTCRoleType = HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER
        private set
    var localVideoEnabled = false
        private set
    var localAudioEnabled = true
        private set
    var localAudioMuted = false
        private set
    var pushingLocalVideo = false
        private set
    var frontCamera = true
        private set
    var speakerModel = HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_SPEAKER
        private set
    var localView: SurfaceView? = null
        private set
    val remoteViews = HashMap<String, SurfaceView>()
    val remoteAuxiliaryViews = HashMap<String, SurfaceView>()

    init {
        HRTCPlatFormAndroid.setContext(context.applicationContext ?: context)
    }

    fun joinRoom(params: HRTCJoinParam): Int {
        if (params.roomId.isNullOrBlank() || params.userId.isNullOrBlank() || params.authorization == null) return ERR_PARAM
        if (roomId != null) return ERR_STATE
        roomId = params.roomId
        role = HRTCUserInfo.HRTCRoleType.values()[params.role.ordinal]
        return OK
    }

    fun leaveRoom(): Int {
        if (roomId == null) return ERR_STATE
        roomId = null
        remoteViews.clear()
        remoteAuxiliaryViews.clear()
        return OK
    }

    fun changeUserRole(role: HRTCUserInfo.HRTCRoleType, authorization: String?, ctime: Long): Int {
        if (roomId == null) return ERR_STATE
        this.role = role
        return OK
    }

    fun createRenderer(context: Context): SurfaceView = SurfaceView(context)

    fun setupLocalView(view: SurfaceView?): Int {
        localView = view
        return OK
    }

    fun startRemoteStreamView(userId: String?, view: SurfaceView?, type: HRTCEnums.HRTCStreamType, disableAdjustRes: Boolean): Int =
        bind(remoteViews, userId, view)

    fun stopRemoteStreamView(userId: String?): Int = if (remoteViews.remove(userId) != null) OK else ERR_STATE

    fun startRemoteAuxiliaryStreamView(userId: String?, view: SurfaceView?): Int = bind(remoteAuxiliaryViews, userId, view)

    fun stopRemoteAuxiliaryStreamView(userId: String?): Int = if (remoteAuxiliaryViews.remove(userId) != null) OK else ERR_STATE

    fun updateRemoteRenderMode(userId: String?, mode: HRTCEnums.HRTCVideoDisplayMode, mirror: HRTCEnums.HRTCVideoMirrorType): Int =
        if (remoteViews.containsKey(userId)) OK else ERR_STATE

    fun updateRemoteAuxiliaryStreamRenderMode(userId: String?, mode: HRTCEnums.HRTCVideoDisplayMode, mirror: HRTCEnums.HRTCVideoMirrorType): Int =
        if (remoteAuxiliaryViews.containsKey(userId)) OK else ERR_STATE

    fun enableLocalVideo(enable: Boolean): Int {
        localVideoEnabled = enable
        return OK
    }

    fun enableLocalAudioStream(enable: Boolean): Int {
        localAudioEnabled = enable
        return OK
    }

    fun muteLocalAudio(mute: Boolean): Int {
        localAudioMuted = mute
        return OK
    }

    /** Only a joiner in a room sends video. */
    fun pushLocalVideo(push: Boolean): Int {
        if (push && (roomId == null || role != HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER)) return ERR_STATE
        pushingLocalVideo = push
        return OK
    }

    fun switchCamera(): Int {
        if (!localVideoEnabled) return ERR_STATE
        frontCamera = !frontCamera
        return OK
    }

    fun setSpeakerModel(model: HRTCEnums.HRTCSpeakerModel): Int {
        speakerModel = model
        return OK
    }

    private fun bind(views: HashMap<String, SurfaceView>, userId: String?, view: SurfaceView?): Int {
        if (roomId == null) return ERR_STATE
        if (userId.isNullOrBlank() || view == null) return ERR_PARAM
        views[userId] = view
        return OK
    }

    private companion object {
        const val OK = 0
        const val ERR_PARAM = -1
        const val ERR_STATE = -2
    }
}
