package com.norrarix.ddbeslibrary.utils

import java.io.File

object FileIOUtils {

    /** Deletes the folder at [path] with everything in it; true when nothing is left of it. */
    fun delFolder(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val folder = File(path)
        if (!folder.exists()) return true
        return folder.deleteRecursively()
    }
}
