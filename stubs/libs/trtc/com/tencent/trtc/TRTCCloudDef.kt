// Stand-in for Tencent TRTC SDK's TRTCCloudDef (constants and parameter classes of the engine).
package com.tencent.trtc

class TRTCCloudDef {
    companion object {
        const val TRTC_APP_SCENE_VIDEOCALL = 0

        const val TRTCRoleAnchor = 20
        const val TRTCRoleAudience = 21

        const val TRTC_VIDEO_STREAM_TYPE_BIG = 0
        const val TRTC_VIDEO_STREAM_TYPE_SMALL = 1
        const val TRTC_VIDEO_STREAM_TYPE_SUB = 2

        const val TRTC_VIDEO_RENDER_MODE_FILL = 0
        const val TRTC_VIDEO_RENDER_MODE_FIT = 1

        const val TRTC_VIDEO_RESOLUTION_640_360 = 108
        const val TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT = 1

        const val TRTC_AUDIO_QUALITY_SPEECH = 1
        const val TRTC_AUDIO_QUALITY_DEFAULT = 2

        const val TRTC_AUDIO_ROUTE_SPEAKER = 0
        const val TRTC_AUDIO_ROUTE_EARPIECE = 1

        const val TRTCSystemVolumeTypeAuto = 0

        const val TRTC_QUALITY_UNKNOWN = 0
    }

    /** Room entry parameters. */
    class TRTCParams() {
        @JvmField var sdkAppId: Int = 0
        @JvmField var userId: String = ""
        @JvmField var userSig: String = ""
        @JvmField var roomId: Int = 0
        @JvmField var strRoomId: String = ""
        @JvmField var role: Int = TRTCRoleAnchor
        @JvmField var privateMapKey: String = ""
        @JvmField var businessInfo: String = ""

        constructor(
            sdkAppId: Int, userId: String, userSig: String, roomId: Int,
            privateMapKey: String, businessInfo: String
        ) : this() {
            this.sdkAppId = sdkAppId
            this.userId = userId
            this.userSig = userSig
            this.roomId = roomId
            this.privateMapKey = privateMapKey
            this.businessInfo = businessInfo
        }
    }

    class TRTCQuality(@JvmField var userId: String = "", @JvmField var quality: Int = TRTC_QUALITY_UNKNOWN)

    class TRTCVolumeInfo(@JvmField var userId: String = "", @JvmField var volume: Int = 0)

    class TRTCRenderParams {
        @JvmField var fillMode: Int = TRTC_VIDEO_RENDER_MODE_FILL
        @JvmField var rotation: Int = 0
    }

    class TRTCVideoEncParam {
        @JvmField var videoResolution: Int = TRTC_VIDEO_RESOLUTION_640_360
        @JvmField var videoResolutionMode: Int = TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
        @JvmField var videoFps: Int = 15
        @JvmField var videoBitrate: Int = 550
        @JvmField var enableAdjustRes: Boolean = false
    }

    /**
     * Has no fields in this stub, whereas the SDK's class carries the floating view and the media
     * projection used while sharing the screen.
     */
    class TRTCScreenShareParams
}
