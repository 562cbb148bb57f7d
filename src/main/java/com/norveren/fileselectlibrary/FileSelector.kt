/*
 * Reads back the file paths that a selection screen returned in an Intent, and turns them into
 * files that still exist.
 */
package com.norveren.fileselectlibrary

import android.content.Intent
import java.io.File

/**
 * 文件选择结果的约定：选择页在返回的 Intent 里用 SELECTOR_LIST 放所选文件的绝对路径列表，
 * 调用方用 obtainSelectorList 取回文件（已不存在的文件会被略过）。
 */
object FileSelector {
    const val SELECTOR_LIST = "fileSelectorList"

    @JvmStatic
    fun obtainSelectorList(data: Intent?): List<File> {
        // A null Intent or a missing extra gives an empty list instead of an error.
        val paths = data?.getStringArrayListExtra(SELECTOR_LIST) ?: return emptyList()
        return paths.map { File(it) }.filter { it.exists() }
    }
}
