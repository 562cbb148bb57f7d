/*
 * Checks the video page's two-step start. On launch it gives the videoPath extra to its VideoView
 * and shows a loading view. Only when the player reports it is prepared does playback start and
 * the loading view disappear. No video is decoded: the test fires the prepared callback itself
 * through the view's shadow.
 */
package com.dalvirix.library.im.imfile.tcpfileutil

import android.content.Intent
import android.view.View
import android.widget.VideoView
import com.dalvirix.library.im.R
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoPlayingActivityTest {
    @Test
    fun theVideoLoadsAndPlaysOnceReady() {
        val video = File(AppHarness.app.filesDir, "现场.mp4").apply { writeBytes(ByteArray(32)) }
        val screen = AppHarness.launch(VideoPlayingActivity::class.java,
            Intent(AppHarness.app, VideoPlayingActivity::class.java).putExtra("videoPath", video.path))
        val player = shadowOf(screen.findViewById<VideoView>(R.id.video_view))
        val loading = screen.findViewById<View>(R.id.video_loading_view)
        assertEquals(video.path, player.videoURIString)
        assertEquals(View.VISIBLE, loading.visibility)

        // Passes null for the player, since the page's listener is expected to start playback
        // without using it.
        player.onPreparedListener.onPrepared(null)
        assertTrue(screen.findViewById<VideoView>(R.id.video_view).isPlaying)
        // Loading goes from visible to gone only through the prepared callback, which the two
        // checks around it show.
        assertEquals(View.GONE, loading.visibility)
    }
}
