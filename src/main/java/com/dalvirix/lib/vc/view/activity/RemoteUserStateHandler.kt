/*
 * Keeps a process-wide registry of the remote users in the current video room and broadcasts each
 * change on the event bus. userIds holds the ids of the entries in userStates for fast membership
 * checks, and enter and exit keep the two in step. init, called when a room opens, wipes both,
 * records the room type and saves it under entry_Video_Room, which clear resets to 0. Entering
 * posts vc_101, exiting posts vc_102, and video or audio changes post vc_103, each carrying the
 * user id.
 */
package com.dalvirix.lib.vc.view.activity

import com.dalvirix.lib.vc.service.RemoteUserState
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.StringUtils

object RemoteUserStateHandler {

    private val userIds: HashSet<String> = HashSet()
    private val userStates: ArrayList<RemoteUserState> = ArrayList()

    private var currentType: Int = 0

    fun getUser(userId: String?): RemoteUserState? {
        var user: RemoteUserState? = null
        if (userIds.contains(userId)) {
            if (userStates.isNotEmpty()) {
                kotlin.runCatching {
                    // first throws when no entry matches, and runCatching turns that into a null
                    // result.
                    user = userStates.first { it.userId == userId }
                }
            }
        }
        return user
    }

    fun getUnShowUser(): RemoteUserState? {
        var user: RemoteUserState? = null
        if (userStates.isNotEmpty()) {
            kotlin.runCatching {
                user = userStates.firstOrNull { !it.onTopShow }
            }
        }
        return user
    }

    fun getAllState(): Map<String, RemoteUserState> {
        var states: Map<String, RemoteUserState> = HashMap()
        if (userStates.isNotEmpty()) {
            // Entries are keyed by userId, and onUserEnter keeps ids unique, so no entry is
            // overwritten.
            states = userStates.associateBy { it.userId }
        }
        return states
    }

    fun init(type: Int) {
        currentType = type
        userIds.clear()
        userStates.clear()
        MMKVUtil.saveInt("entry_Video_Room", currentType)
    }

    fun onUserEnter(userId: String, state: RemoteUserState) {
        // A repeat enter with a known id is ignored, so the first state object stays and no second
        // event is sent.
        if (!userIds.contains(userId)) {
            userIds.add(userId)
            userStates.add(state)
            EventBusUtils.sendEvent(EventBusEvent("vc_101", userId))
        }
    }

    fun onUserExit(userId: String) {
        if (userIds.contains(userId)) {
            if (userStates.isNotEmpty()) {
                val user = userStates.firstOrNull { it.userId == userId }
                user?.run {
                    userStates.remove(this)
                }
            }
            userIds.remove(userId)
            EventBusUtils.sendEvent(EventBusEvent("vc_102", userId))
        }
    }

    fun setVideoAvailable(userId: String?, enable: Boolean, isShow: Boolean = true) {
        if (StringUtils.isNotBlankAndEmpty(userId)) {
            val user = getUser(userId)
            user?.run {
                enableVideo = enable
                // Setting this to false makes the user a candidate for getUnShowUser, and the
                // default true marks them as shown.
                onTopShow = isShow
                EventBusUtils.sendEvent(EventBusEvent("vc_103", userId))
            }
        }
    }

    fun setAudioAvailable(userId: String?, enable: Boolean) {
        if (StringUtils.isNotBlankAndEmpty(userId)) {
            val user = getUser(userId)
            user?.run {
                enableAudio = enable
                EventBusUtils.sendEvent(EventBusEvent("vc_103", userId))
            }
        }
    }

    fun clear() {
        userIds.clear()
        userStates.clear()
        MMKVUtil.saveInt("entry_Video_Room", 0)
    }
}
