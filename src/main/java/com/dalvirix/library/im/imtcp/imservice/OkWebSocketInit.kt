/*
 * A facade over the OkWebSocketService object: its instance methods forward to the service. Calls
 * whose string argument is null are dropped, and a null byte array or null target id gives false.
 * A double-checked lock on a volatile field keeps one shared instance.
 */
package com.dalvirix.library.im.imtcp.imservice

import android.content.Context

class OkWebSocketInit(private val mContext: Context) {

    companion object {

        @Volatile
        private var socketUtilInstance: OkWebSocketInit? = null

        /**
         * The instance is built with the context of the first call, and contexts passed later are
         * not used. After that first call the result is not null.
         */
        fun getInstance(context: Context): OkWebSocketInit? {
            if (socketUtilInstance == null) {
                synchronized(OkWebSocketInit::class.java) {
                    if (socketUtilInstance == null) {
                        socketUtilInstance = OkWebSocketInit(context)
                    }
                }
            }
            return socketUtilInstance
        }
    }

    /**
     * Read from the service on each access, so the value is never cached here.
     */
    val longConnectState: Boolean
        get() = OkWebSocketService.serviceLongConnectState

    /**
     * Hands the context to the service first, then calls the service's onCreate.
     */
    fun initOkWebSocketService(context: Context) {
        OkWebSocketService.loginContext(context)
        OkWebSocketService.onCreate()
    }

    fun loginLongConnect() {
        OkWebSocketService.reLoginInit()
    }

    fun loginOutLongConnect() {
        OkWebSocketService.loginOutInit()
    }

    /**
     * Null bytes return false without reaching the service. Otherwise the service's sendData
     * result is returned.
     */
    fun sendByteArray(bytes: ByteArray?): Boolean {
        return if (bytes == null) {
            false
        } else OkWebSocketService.sendData(bytes)
    }

    //添加sessionid到正在聊天的集合里面
    fun addIntoSessionTag(sessionid: String?) {
        // A null session id is ignored.
        sessionid?.let {
            OkWebSocketService.addIntoSessionTag(sessionid)
        }
    }

    //设置聊天界面在前台或后台
    fun dealSessionIsOpeningTagSet(sessionid: String?, isOpening: Boolean) {
        sessionid?.let {
            OkWebSocketService.makeSessionIsOpeningTag(sessionid, isOpening)
        }
    }

    fun dealPageIsOpeningTagSet(pageTag: String?, isOpening: Boolean) {
        pageTag?.let {
            OkWebSocketService.makePageIsOpeningTag(pageTag, isOpening)
        }
    }


    fun addFriendIdIntoSet(friendId: String?) {
        friendId?.let {
            OkWebSocketService.addFriendIdIntoSet(friendId)
        }
    }


    fun cleanFriendIdSet() {
        OkWebSocketService.cleanFriendIdSet()
    }


    /**
     * A null targetId returns false. Otherwise the service's answer is returned.
     */
    fun checkTargetIdIsFriend(targetId: String?): Boolean {
        targetId?.let {
            OkWebSocketService?.let {
                return OkWebSocketService.checkTargetIdIsFriend(targetId)
            }
        }

        return false
    }


    fun removeAtTagInSession(groupId: String?) {
        groupId?.let {
            OkWebSocketService.toRemoveAtTag(groupId)
        }
    }
}
