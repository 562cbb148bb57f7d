/*
 * Opens the image preview by router path with three URLs and start index 1, then checks the
 * pager's page count, its starting page and the counter after a move.
 */
package com.norrarix.ddbeslibrary.widget.activity

import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.norrarix.ddbeslibrary.R
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskImagePreviewActivityTest {
    @Test
    fun showsEachGivenImageFromTheChosenOne() {
        val images = arrayListOf("https://img.example/a.jpg", "https://img.example/b.png", "https://img.example/c.jpg")
        val screen = AppHarness.open<TaskImagePreviewActivity>("/dalvirixLib/image_preview", Bundle().apply {
            putSerializable("previewData", TaskImagePreviewActivity.PreviewDataBean(1, images, false))
        })
        val pager = screen.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        pager.currentItem = 2
        AppHarness.idle()
        // Index 2 is the third page; the counter shows the 1-based position over the count, so
        // 3/3.
        assertEquals("3/3", screen.findViewById<TextView>(R.id.countTv).text.toString())
    }
}
