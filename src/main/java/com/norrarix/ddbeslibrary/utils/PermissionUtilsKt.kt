/*
 * Converts WebView resource permission names to Android permission names and drops any
 * unrecognized entry.
 */
@file:JvmName("PermissionUtilsKt")

package com.norrarix.ddbeslibrary.utils

private val permissionSet = hashMapOf(
    "android.webkit.resource.AUDIO_CAPTURE" to "android.permission.RECORD_AUDIO",
    "android.webkit.resource.VIDEO_CAPTURE" to "android.permission.CAMERA"
)

fun convertJsPermission(ps: List<String>): List<String> {
    val list = mutableListOf<String>()
    ps.forEach {
        // For example, two AUDIO_CAPTURE entries and "x" yield two RECORD_AUDIO entries, because
        // duplicates are kept.
        if (permissionSet.containsKey(it)) {
            list.add(permissionSet[it] ?: "")
        }
    }
    return list
}
