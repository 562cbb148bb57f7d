/*
 * Covers the in-app file viewer. A PDF is shown by the reader view that the page places in its
 * content frame. A drawing file the reader cannot show makes the page finish and pass the same
 * path on to FileDetailActivity. Each test writes a small file into filesDir and opens the page
 * through open(), which passes the name both as fileName and as fileShowName.
 */
package com.dalvirix.library.im.imfile

import android.Manifest
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import com.norrarix.library.im.R
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PlayFileActivityTest {
    @Before
    fun grant() {
        shadowOf(AppHarness.app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE)
    }

    private fun open(file: File) = AppHarness.open<PlayFileActivity>("/libim/PlayFileActivity", Bundle().apply {
        putString("filePath", file.path)
        putString("fileName", file.name)
        putString("fileShowName", file.name)
    })

    @Test
    fun aDocumentOpensInTheReader() {
        // Only the PDF header marker is written. The check reads the reader's text, which starts
        // with the file's name.
        val file = File(AppHarness.app.filesDir, "周报.pdf").apply { writeText("%PDF-1.4") }
        val screen = open(file)
        // The reader is expected as the content frame's first child, and as a TextView.
        val reader = screen.findViewById<FrameLayout>(R.id.file_content_fl).getChildAt(0) as TextView
        assertTrue(reader.text.startsWith("周报.pdf"))
        assertEquals("周报.pdf", screen.findViewById<TextView>(R.id.title_layout).text.toString())
    }

    @Test
    fun aFileTheReaderCannotShowGoesToTheFileDetail() {
        // An extension the reader is expected not to handle.
        val file = File(AppHarness.app.filesDir, "图纸.dwg").apply { writeText("AC1027") }
        val screen = open(file)
        // Forwarding and finishing happen while the page opens, so no wait is needed before these
        // checks.
        assertTrue(screen.isFinishing)
        val detail = AppHarness.startedIntent()
        assertEquals(FileDetailActivity::class.java.name, detail.component?.className)
        assertEquals(file.path, detail.getStringExtra("filePath"))
    }
}
