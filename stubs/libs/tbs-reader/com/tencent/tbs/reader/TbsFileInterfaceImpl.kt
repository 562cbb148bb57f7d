// Stand-in for Tencent TBS file reader's TbsFileInterfaceImpl (com.tencent.tbs.reader).
package com.tencent.tbs.reader

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import java.io.File

/**
 * A plain document reader: it accepts the usual office, PDF and text files, and shows the opened
 * file's name and size in the given container instead of rendering its pages.
 */
class TbsFileInterfaceImpl private constructor() {
    private var container: ViewGroup? = null
    private var shown: TextView? = null

    /** Shows bundle's filePath in parent; returns 0 when opened, -1 when there is nothing to open. */
    fun openFileReader(activity: Activity, bundle: Bundle, callback: ITbsReaderCallback?, parent: ViewGroup): Int {
        closeFileReader()
        val path = bundle.getString("filePath")
        val file = path?.let { File(it) }
        if (file == null || !file.isFile || !canOpenFileExt(bundle.getString("fileExt"))) {
            callback?.onCallBackAction(ACTION_OPEN, Bundle().apply { putInt("typeId", TYPE_FAILED) }, -1)
            return -1
        }
        val view = TextView(activity).apply {
            gravity = Gravity.CENTER
            text = "${file.name}\n${file.length()} B"
        }
        val height = bundle.getInt("set_content_view_height", ViewGroup.LayoutParams.MATCH_PARENT)
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            if (height > 0) height else ViewGroup.LayoutParams.MATCH_PARENT))
        container = parent
        shown = view
        callback?.onCallBackAction(ACTION_OPEN, Bundle().apply { putInt("typeId", TYPE_OPENED) }, 0)
        return 0
    }

    fun closeFileReader() {
        shown?.let { container?.removeView(it) }
        shown = null
        container = null
    }

    companion object {
        /** The engine reports its start-up result under this code; 0 means ready. */
        private const val ACTION_INIT = 7002
        private const val ACTION_OPEN = 7003
        private const val TYPE_OPENED = 0
        private const val TYPE_FAILED = 2
        private val EXTENSIONS = setOf("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "csv", "rtf")
        private val instance = TbsFileInterfaceImpl()
        private var licenseKey: String? = null

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun setLicenseKey(key: String?) {
            licenseKey = key
        }

        /** Starts the reader; the callback hears ACTION_INIT with 0, or -1 when no licence key is set. */
        @JvmStatic
        fun initEngineAsync(context: Context, callback: ITbsReaderCallback?) {
            callback?.onCallBackAction(ACTION_INIT, if (licenseKey.isNullOrBlank()) -1 else 0, null)
        }

        @JvmStatic
        fun canOpenFileExt(ext: String?): Boolean = ext != null && ext.trimStart('.').lowercase() in EXTENSIONS
    }
}
