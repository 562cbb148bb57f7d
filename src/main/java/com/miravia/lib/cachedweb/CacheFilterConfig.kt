/*
 * Keeps two extension sets that decide whether a resource may be cached or must skip the cache; an
 * empty set makes its check return true.
 */
package com.miravia.lib.cachedweb

class CacheFilterConfig {
    companion object {
        val defaultCacheSet = linkedSetOf("html", "htm",
            "js", "css", "png", "jpg", "jpeg", "gif", "bmp",
            "ttf", "svg", "xml", "txt", "conf", "webp")
        val defaultUnCacheSet = linkedSetOf("mp4", "mp3", "ogg",
            "avi", "flv", "wmv", "amr", "3gp")
    }
    /**
     * Both fields point at the companion sets themselves, not copies, so add and remove calls on
     * any instance change the defaults and every other instance.
     */
    private val cacheSet = defaultCacheSet
    private val unCacheSet = defaultUnCacheSet

    fun addCache(extension:String) {
        if (!cacheSet.contains(extension)) {
            cacheSet.add(extension)
        }
    }

    fun removeCache(extension: String) {
        if (cacheSet.contains(extension)) {
            cacheSet.remove(extension)
        }
    }

    fun addUnCache(extension: String) {
        if (!unCacheSet.contains(extension)) {
            unCacheSet.add(extension)
        }
    }

    fun removeUnCache(extension: String) {
        if (unCacheSet.contains(extension)) {
            unCacheSet.remove(extension)
        }
    }

    /**
     * With the default sets, noCache("mp4") is true and noCache("png") is false; null gives false
     * unless the set is empty.
     */
    fun noCache(extension: String?) :Boolean {
        return if (unCacheSet.isEmpty()) {
            true
        }else {
            unCacheSet.contains(extension)
        }
    }

    fun canCache(extension: String?) : Boolean {
        return if (cacheSet.isEmpty()) {
            true
        }else {
            cacheSet.contains(extension)
        }
    }
}
