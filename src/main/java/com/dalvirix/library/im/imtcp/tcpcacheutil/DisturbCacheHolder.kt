/*
 * Keeps two do-not-disturb id lists, one for single chats and one for groups, as in-memory caches
 * that mirror the lists UserHolder stores. Each add or remove first fills its cache from the
 * stored list if the cache is empty. It then changes the cache and saves the whole cache back
 * through UserHolder, so memory and storage are written together. Getters and checks use the cache
 * when it has entries and otherwise read the stored list directly, without filling the cache.
 */
package com.dalvirix.library.im.imtcp.tcpcacheutil

import com.norrarix.common.util.UserHolder

import java.util.ArrayList

object DisturbCacheHolder {
    private val singleDisturbCacheList = ArrayList<String>()
    private val groupDisturbCacheList = ArrayList<String>()

    /**
     * Reads storage only while the cache is empty, so a non-empty cache is treated as current and
     * storage is not read again. Loading before a change keeps the following save from replacing
     * the stored ids with only the new one. A null stored list leaves the cache empty.
     */
    private fun loadStoredIfEmpty(cacheList: ArrayList<String>, storedList: ArrayList<String>?) {
        if (cacheList.isEmpty()) {
            storedList?.let { cacheList.addAll(it) }
        }
    }

    /**
     * With an empty cache this returns the stored list, or a new empty list if none is stored, and
     * the cache stays empty. Otherwise it returns the cache object itself, not a copy.
     */
    fun getSingleDisturbIdList(): ArrayList<String> {
        return if (singleDisturbCacheList.isEmpty()) {
            UserHolder.getSingleDisturbIdList() ?: arrayListOf()
        } else {
            singleDisturbCacheList
        }
    }

    fun saveSingleDisturbId(userId: String?) {
        if (userId != null) {
            loadStoredIfEmpty(singleDisturbCacheList, UserHolder.getSingleDisturbIdList())
            // A duplicate id is not added again, but the save below still runs.
            if (!singleDisturbCacheList.contains(userId)) {
                singleDisturbCacheList.add(userId)
            }
            UserHolder.saveSingleDisturbIdList(singleDisturbCacheList)
        }
    }

    fun removeSingleDistuebId(userId: String?) {
        if (userId != null) {
            loadStoredIfEmpty(singleDisturbCacheList, UserHolder.getSingleDisturbIdList())
            if (singleDisturbCacheList.contains(userId)) {
                singleDisturbCacheList.remove(userId)
            }
            UserHolder.saveSingleDisturbIdList(singleDisturbCacheList)
        }
    }

    /**
     * A null id gives false. For example, with cached ids a and b, the id b gives true and c gives
     * false.
     */
    fun checkSingleIdIsOpenDisturb(userId: String?): Boolean {
        userId?.let {
            getSingleDisturbIdList()?.let { singleOpenDisturbList ->
                return singleOpenDisturbList.contains(it)
            }
        }
        return false
    }

    /**
     * Uses the same fallback as the single-chat getter, applied to the group cache and the stored
     * group list.
     */
    fun getGroupDisturbIdList(): ArrayList<String> {
        return if (groupDisturbCacheList.isEmpty()) {
            UserHolder.getGroupDisturbIdList() ?: arrayListOf()
        } else {
            groupDisturbCacheList
        }
    }

    fun saveGroupDisturbId(groupId: String?) {
        if (groupId != null) {
            loadStoredIfEmpty(groupDisturbCacheList, UserHolder.getGroupDisturbIdList())
            if (!groupDisturbCacheList.contains(groupId)) {
                groupDisturbCacheList.add(groupId)
            }
            UserHolder.saveGroupDisturbIdList(groupDisturbCacheList)
        }
    }

    /**
     * A null id is ignored. Removing an id that is not in the list still saves the list.
     */
    fun removeGroupDistuebId(groupId: String?) {
        if (groupId != null) {
            loadStoredIfEmpty(groupDisturbCacheList, UserHolder.getGroupDisturbIdList())
            if (groupDisturbCacheList.contains(groupId)) {
                groupDisturbCacheList.remove(groupId)
            }
            UserHolder.saveGroupDisturbIdList(groupDisturbCacheList)
        }
    }

    fun checkGroupIdIsOpenDisturb(groupId: String?): Boolean {
        groupId?.let {
            getGroupDisturbIdList()?.let { groupOpenDisturbList ->
                return groupOpenDisturbList.contains(it)
            }
        }
        return false
    }

    /**
     * Replaces the whole single-chat list with the server's and saves it.
     */
    fun saveSingleDisturbIdList(idList: List<String>) {
        // Clearing before adding drops ids that the new list no longer holds. An empty idList
        // leaves the cache empty, so later reads go back to UserHolder.
        singleDisturbCacheList.clear()
        singleDisturbCacheList.addAll(idList)
        UserHolder.saveSingleDisturbIdList(singleDisturbCacheList)
    }

    /**
     * Replaces the whole group list with the server's and saves it.
     */
    fun saveGroupDisturbIdList(idList: List<String>) {
        groupDisturbCacheList.clear()
        groupDisturbCacheList.addAll(idList)
        UserHolder.saveGroupDisturbIdList(groupDisturbCacheList)
    }
}
