/*
 * Offers recursive file deletion and a suffix test for HTML URLs.
 */
package com.miravia.lib.cachedweb

import java.io.File

object FileUtil {
    fun deleteFiles(file: File, deleteDir: Boolean) {
        if (!file.exists()) return
        file.listFiles()?.forEach {
            if (it.isDirectory) {
                deleteFiles(it, true)
            }else {
                it.delete()
            }
        }
        // With deleteDir false the given directory survives but is emptied; nested directories are
        // removed as well.
        if (deleteDir) {
            file.delete()
        }
    }

    fun isHtml(url: String?) : Boolean {
        if (url.isNullOrEmpty()) return false
        // Only the suffix is checked, so "page.HTM" and "x/shtml" both match.
        return url.lowercase().endsWith("html") || url.lowercase().endsWith("htm")
    }
}
