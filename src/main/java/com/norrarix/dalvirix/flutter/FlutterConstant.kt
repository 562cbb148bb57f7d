/*
 * Holds, in a companion object, the string keys used as method and channel names, plus a lookup
 * from Flutter entry routes to integer cache ids. Each value is a plain val read as
 * FlutterConstant.X. FlutterEventHandler passes FLUTTER_SOCKET_STATUS and OPEN_FLUTTER from here
 * to MethodChannelManager.
 */
package com.norrarix.dalvirix.flutter

class FlutterConstant {
    companion object {
        val login = "login"
        val loginOut = "loginOut"
        val backSignatrueBase64 = "backSignatrueBase64"
        /**
         * The string differs from the property name: callers get "sixMergeData".
         */
        val passSixMergeData = "sixMergeData"
        val refreshOrgData = "refreshOrgData"
        val refreshUserData = "refreshUserData"
        val refreshFriendData = "refreshFriendData"
        val nativeJumpArgument = "nativeJumpArgument"
        val refreshContactPendingData = "refreshContactPendingData"
        /**
         * The string differs from the property name: callers get "androidOnPressed".
         */
        val flutterBackPage = "androidOnPressed"
        val refreshGroupData = "refreshGroupData"
        val unReadMsgCountUpdate = "unReadMsgCountUpdate"
        val refreshApproveUnreadData = "refreshApproveUnreadData"
        val refreshWorkRedPoint = "refreshWorkRedPoint"
        val refreshDataWithType = "refreshDataWithType"
        val receiveMeetingDeleted = "receiveMeetingDeleted"
        val enterMeeting = "enterMeeting"
        private val refreshIMData = "refreshIMData"
        /**
         * The string sent is "clearMemoryImageCache", not "clearCache".
         */
        val clearCache = "clearMemoryImageCache"
        val tokenError = "tokenError"
        val FORCE_REFRESH_WORKBENCH = "forceRefreshWorkbench"
        val CHANNEL_OFFLINE_NOTIFICATION_ROUTE = "channel_offline_notification_route"
        val CHANNEL_SEND_IM_MSG = "channel_send_im_msg"
        val CHANNEL_REFRESH_MEETING_CHECK = "channel_refresh_meeting_check"
        val DELETE_KINGDEEAPPROVE = "deleteKingdeeApprove"
        val CLOSE_WEB_VIEW = "close_current_page"
        val REOPEN_WEB_VIEW = "re_open_web"
        private val GET_TIANDITU_POSITION = "get_tianditu_position"
        val OPEN_FLUTTER = "open_flutter"
        val FLUTTER_SOCKET_BYTE = "flutter_socket_byte"
        val FLUTTER_SOCKET_STATUS = "flutter_socket_status"
        val ANNOUNCEMENT_PUBLISH = "channel_announcement_publish"
        val ANNOUNCEMENT_DELETE = "channel_announcement_delete"
        val CHANNELSHARETOSELF = "ChannelShareToSelf"

        // Maps a Flutter entry route to its cache id; unknown routes share the default id
        fun getCacheId(entryPoint: String): Int {
            // Matching is exact on the whole string. For example, "/qr-code" gives 10112, while
            // "/qr-code/" or any other unlisted route gives 10102, the same id as "/splash-page".
            return when (entryPoint) {
                "/splash-page" -> 10102
                "/user-info" -> 10104
                "/approve-detail" -> 10103
                "/create-and-join" -> 10105
                "/friend-apply-detail" -> 10106
                "/group-add-members" -> 10107
                "/approve-list" -> 10108
                "/meeting-detail" -> 10109
                "/group-change-info" -> 10110
                "/invite_by_session" -> 10111
                "/qr-code" -> 10112
                else -> 10102
            }
        }
    }
}
