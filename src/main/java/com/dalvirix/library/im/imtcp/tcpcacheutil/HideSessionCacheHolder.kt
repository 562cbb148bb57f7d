/*
 * Keeps the ids of hidden sessions in an in-memory list that mirrors the list UserHolder stores.
 * Adding or removing an id first loads the stored list if memory is empty, then changes memory and
 * saves the whole list back.
 */
package com.dalvirix.library.im.imtcp.tcpcacheutil

import com.norrarix.common.util.UserHolder

import java.util.ArrayList

object HideSessionCacheHolder {
    private val hideSessionIdCacheList = ArrayList<String>()

    /**
     * Reads storage only while the cache is empty. This lets the save that follows keep the ids
     * already stored instead of replacing them.
     */
    private fun loadStoredIfEmpty() {
        if (hideSessionIdCacheList.isEmpty()) {
            UserHolder.getHideSessionIdList()?.let { hideSessionIdCacheList.addAll(it) }
        }
    }

    /**
     * A null id is ignored. The whole in-memory list is saved, even when the id was already in it.
     */
    fun saveHideSessionId(sessionId: String?) {
        if (sessionId != null) {
            loadStoredIfEmpty()
            if (!hideSessionIdCacheList.contains(sessionId)) {
                hideSessionIdCacheList.add(sessionId)
            }
            UserHolder.saveHideSessionIdList(hideSessionIdCacheList)
        }
    }

    /**
     * A null id is ignored. Removing an absent id still saves the list.
     */
    fun removeHideSessionId(sessionId: String?) {
        if (sessionId != null) {
            loadStoredIfEmpty()
            if (hideSessionIdCacheList.contains(sessionId)) {
                hideSessionIdCacheList.remove(sessionId)
            }
            UserHolder.saveHideSessionIdList(hideSessionIdCacheList)
        }
    }
}
