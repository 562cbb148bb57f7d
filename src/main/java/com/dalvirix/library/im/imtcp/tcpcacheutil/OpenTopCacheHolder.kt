/*
 * Tracks which sessions are pinned to the top in two places: the sessionTop flag on the stored
 * Session row, and an id list cached in memory and saved through UserHolder. resetSessionTop loads
 * a session through SessionDaoOpe, sets its flag, updates the id list, then writes the session
 * back and returns it. Single-id writes load the stored list first when memory is empty and save
 * the whole list after each change. The check reads memory, or reads storage while memory is
 * empty.
 */
package com.dalvirix.library.im.imtcp.tcpcacheutil

import android.content.Context

import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.norrarix.common.util.UserHolder

import java.util.ArrayList

import timber.log.Timber

object OpenTopCacheHolder {

    private val openTopCacheList = ArrayList<String>()

    fun resetSessionTop(
        context: Context,
        userId: String,
        sessionId: String,
        isChecked: Boolean
    ): Session? {
        // The query may return null when no row matches. In that case the safe calls skip the
        // flag, but the id list is still changed, and the null is passed on to updateSession and
        // returned.
        val currentSession =
            SessionDaoOpe.getInstance().querySessionByUid_SessionId(context, userId, sessionId)
        // When isChecked is true, sessionTop becomes 1 and sessionId joins the list. When it is
        // false, sessionTop becomes 0 and sessionId is removed.
        if (isChecked) {
            currentSession?.sessionTop = 1
            saveOpenTopId(sessionId)
        } else {
            currentSession?.sessionTop = 0
            removeOpenTopId(sessionId)
        }
        SessionDaoOpe.getInstance().updateSession(context, currentSession)
        return currentSession
    }

    /**
     * Returns the stored list without filling the cache while memory is empty, or an empty list if
     * nothing is stored.
     */
    private fun getOpenTopList(): ArrayList<String> {
        return if (openTopCacheList.isEmpty()) {
            UserHolder.getOpenTopIdList() ?: arrayListOf()
        } else {
            openTopCacheList
        }
    }

    private fun loadStoredIfEmpty() {
        if (openTopCacheList.isEmpty()) {
            UserHolder.getOpenTopIdList()?.let { openTopCacheList.addAll(it) }
        }
    }

    /**
     * Although the parameter is named userId, resetSessionTop passes a session id here.
     */
    fun saveOpenTopId(userId: String?) {
        if (userId != null) {
            loadStoredIfEmpty()
            if (!openTopCacheList.contains(userId)) {
                openTopCacheList.add(userId)
            }
            UserHolder.saveOpenTopIdList(openTopCacheList)
        }
    }

    fun removeOpenTopId(userId: String?) {
        if (userId != null) {
            // The log runs before the stored list is loaded, so it can show an empty list even
            // when storage holds ids.
            Timber.i("openTopCacheList: $openTopCacheList , userId: $userId")
            loadStoredIfEmpty()
            if (openTopCacheList.contains(userId)) {
                openTopCacheList.remove(userId)
            }
            UserHolder.saveOpenTopIdList(openTopCacheList)
        }
    }

    /**
     * Empties the in-memory list and the stored one.
     */
    fun clearAllSessionTopCaches() {
        openTopCacheList.clear()
        UserHolder.saveOpenTopIdList(openTopCacheList)
    }

    /**
     * Adds the ids not yet in the list and saves the whole list once.
     */
    fun addAll(ids: List<String>) {
        // Ids already in memory are skipped. Unlike the single-id writes, storage is not read
        // first, so with an empty cache the saved list is built from ids alone.
        ids.filterNot { openTopCacheList.contains(it) }.forEach { openTopCacheList.add(it) }
        UserHolder.saveOpenTopIdList(openTopCacheList)
    }

    /**
     * A null id gives false.
     */
    fun checkUserIdIsOpenTop(userId: String?): Boolean {
        userId?.let {
            getOpenTopList()?.let { openTopUsetIds ->
                return openTopUsetIds.contains(it)
            }
        }
        return false
    }
}
