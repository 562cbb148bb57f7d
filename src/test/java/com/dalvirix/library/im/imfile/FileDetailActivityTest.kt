/*
 * Opens the file detail page through its router path for a file in app storage. It checks that the
 * page shows the given display name, and that choosing another app fires an ACTION_VIEW intent.
 * That intent's content URI has the app's file-provider authority and ends in the file's name.
 */
package com.dalvirix.library.im.imfile

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.dalvirix.library.im.R
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileDetailActivityTest {
    @Test
    fun aReceivedFileShowsByNameAndOpensInAnotherApp() {
        // A real file under filesDir, so the file provider can map its path to a content URI.
        val file = File(AppHarness.app.filesDir, "合同.zip").apply { writeText("PK") }
        // All the permissions the page might ask for are granted before it opens.
        shadowOf(AppHarness.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE)

        val screen = AppHarness.open<FileDetailActivity>("/libim/FileDeatailActivity", Bundle().apply {
            putString("filePath", file.path)
            putString("fileShowName", "合同.zip")
        })
        assertEquals("合同.zip", screen.findViewById<TextView>(R.id.fail_file_name_tv).text.toString())

        // The click's result is read back as the intent it started, not as a shown activity.
        AppHarness.click(screen.findViewById(R.id.choose_other_app))
        val view = AppHarness.startedIntent()
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The authority has to equal the provider the app declares, or the receiving app could not
        // resolve the URI.
        assertEquals("com.norrarix.dalvirix.fileProvider", view.data!!.authority)
        assertEquals("合同.zip", view.data!!.lastPathSegment)
    }
}
