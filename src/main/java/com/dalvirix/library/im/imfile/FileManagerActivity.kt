/*
 * Picks files through the system document picker and returns them to the caller as file-system
 * paths. startFileManagerActivityForResult passes maxCount, onCreate reads it, and both storage
 * rows start the same pick. onActivityResult turns the returned content URIs into paths, then
 * finishes with the list.
 */
package com.dalvirix.library.im.imfile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norrarix.ddbeslibrary.utils.UriPathUtil2
import com.norrarix.library.im.databinding.ActivityFileManagerBinding

/**
 * The chat's file picker: the user picks the phone memory or the SD card, then up to maxCount
 * files in the system document picker. The chosen files' paths go back to the caller as
 * EXTRA_FILE_PATHS (an ArrayList<String>) with RESULT_OK.
 */
class FileManagerActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_MAX_COUNT = "maxCount"
        /**
         * Same key as FileSelector.SELECTOR_LIST, so a caller reads the paths under that key.
         */
        const val EXTRA_FILE_PATHS = com.norveren.fileselectlibrary.FileSelector.SELECTOR_LIST
        private const val PICK_FILES = 1

        fun startFileManagerActivityForResult(activity: Activity, maxCount: Int, requestCode: Int) {
            val intent = Intent(activity, FileManagerActivity::class.java)
            intent.putExtra(EXTRA_MAX_COUNT, maxCount)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var binding: ActivityFileManagerBinding
    private var maxCount = 9

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFileManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to 9 when the caller passed no count.
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 9)
        binding.layoutMemoryPhone.setOnClickListener { pickFiles() }
        binding.layoutMemorySd.setOnClickListener { pickFiles() }
    }

    private fun pickFiles() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        // Multiple selection is allowed only when more than one file may be chosen; the picker
        // does not cap the count, so onActivityResult trims it.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
        startActivityForResult(intent, PICK_FILES)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns here and leaves this page open for another choice.
        if (requestCode != PICK_FILES || resultCode != RESULT_OK || data == null) return
        // Several picks come back in clipData and a single pick in data. With neither, the list is
        // empty.
        val uris = data.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
            ?: listOfNotNull(data.data)
        val paths = ArrayList<String>()
        // Picks past maxCount are dropped in order, and URIs with no resolvable path are skipped.
        // The list can therefore be shorter than the selection, or empty, and still come back with
        // RESULT_OK.
        uris.take(maxCount).forEach { uri ->
            UriPathUtil2.getFilePathFromContentUri(this, uri)?.let { paths.add(it) }
        }
        setResult(RESULT_OK, Intent().putStringArrayListExtra(EXTRA_FILE_PATHS, paths))
        finish()
    }
}
