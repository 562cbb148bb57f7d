/*
 * Plays one video, whose path arrives in the launching intent, in a VideoView with a loading
 * overlay and a tappable pause/replay icon. initImmersion must run before initView, because
 * initView relies on videoPath and canController having been read from the extras. playVideo only
 * sets the URI, and the prepared listener starts playback. isPlayFinished decides whether the
 * pause icon reloads the video after completion or resumes it after a pause. The three show*
 * helpers are the only code that toggles the two overlays.
 */
package com.dalvirix.library.im.imfile.tcpfileutil

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView

import com.dalvirix.library.im.R
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity

class VideoPlayingActivity : MyUseBaseActivity() {

    private var videoPath = ""
    /**
     * True only between the completion callback and the next playVideo call.
     */
    private var isPlayFinished = false
    private var canController = true

    /**
     * Lazy lookups resolve on first use, so the content view must already be set by then.
     */
    private val video_view by lazy { findViewById<VideoView>(R.id.video_view) }
    private val video_loading_view by lazy { findViewById<View>(R.id.video_loading_view) }
    private val video_pause_iv by lazy { findViewById<ImageView>(R.id.video_pause_iv) }
    private val video_landscape_iv by lazy { findViewById<ImageView>(R.id.video_landscape_iv) }

    override fun getContentViewResId(): Int {
        return R.layout.activity_video_playing
    }

    override fun initImmersion() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        showBackButton(R.drawable.back_grey)
        setPageTitle("预览")
        // A missing or empty extra becomes "", so Uri.parse never receives null.
        intent.getStringExtra("videoPath").apply {
            videoPath = if (isNullOrEmpty()) "" else this
        }
        // Defaults to true, so the system control bar is shown unless the caller asks otherwise.
        canController = intent.getBooleanExtra("canController", true)
        showVideoLoading()
    }

    private fun showVideoLoading() {
        video_loading_view.visibility = View.VISIBLE
        video_pause_iv.visibility = View.GONE
    }

    private fun showVideoPause() {
        video_loading_view.visibility = View.GONE
        video_pause_iv.visibility = View.VISIBLE
    }

    //显示播放
    private fun showVideoOnly() {
        video_loading_view.visibility = View.GONE
        video_pause_iv.visibility = View.GONE
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun initView() {
        // Without the control bar, the R.id.video_view case in onNoDoubleClick lets a tap on the
        // video pause it.
        if (canController) {
            initController()
        } else {
            video_view.setOnClickListener(this)
        }
        // Playback waits for preparation, which setVideoURI starts without blocking.
        video_view.setOnPreparedListener {
            showVideoOnly()
            video_view.start()
        }
        video_view.setOnCompletionListener {
            // suspend releases the player, so playback cannot simply resume; the flag set below
            // makes the pause icon reload the video instead.
            video_view.suspend()
            showVideoPause()
            isPlayFinished = true
        }
        playVideo()
    }

    override fun initLogic() {
        super.initLogic()
        video_pause_iv.setOnClickListener(this)
        video_landscape_iv.setOnClickListener(this)
    }


    private fun playVideo() {
        // Also called for replay, which reloads the same path and prepares it again.
        video_view.setVideoURI(Uri.parse(videoPath))
        video_view.requestFocus()
        isPlayFinished = false
    }

    override fun onPause() {
        super.onPause()
        // Showing the icon while isPlayFinished stays false means a later tap resumes from the
        // paused position.
        if (video_view.isPlaying) {
            showVideoPause()
            video_view.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        video_view.suspend()
    }

    //为视频播放器添加播放控制栏
    private fun initController() {
        // setMediaController attaches the bar to the view, and setMediaPlayer points its buttons
        // at the same VideoView.
        val controller = MediaController(this)
        video_view.setMediaController(controller)
        controller.setMediaPlayer(video_view)
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.video_pause_iv -> {
                // After completion, the loading overlay shows until the prepared listener hides it
                // and starts playback.
                if (isPlayFinished) {
                    showVideoLoading()
                    playVideo()
                } else {
                    showVideoOnly()
                    video_view.start()
                }
            }

            R.id.video_view -> {
                // A tap on an already paused video does nothing here, and only the pause icon
                // resumes it.
                if (video_view.isPlaying) {
                    showVideoPause()
                    video_view.pause()
                }
            }
        }
    }

}
