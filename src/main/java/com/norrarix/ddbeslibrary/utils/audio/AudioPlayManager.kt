/*
 * Keeps a single MediaPlayer for voice messages, reached through getInstance. startPlay first
 * stops whatever plays, prepares the new source synchronously, and stores the player, uri and
 * listener only after start succeeds. stopPlay, the completion handler and the error handler all
 * end in releasePlayer, which clears every field. The play listener hears onStart, then either
 * onStop or onComplete. A Visualizer is attached to the player's audio session only while a frame
 * listener is set, and it turns each waveform capture into an RMS loudness value.
 */
package com.norrarix.ddbeslibrary.utils.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.audiofx.Visualizer
import android.net.Uri

import timber.log.Timber

import kotlin.math.sqrt

/**
 * Plays one voice message at a time: starting another stops the one playing. While it plays,
 * the listener given to [onFrame] gets its loudness (0 to 1) for a wave drawing.
 */
class AudioPlayManager private constructor() {

    /**
     * These three are set together in startPlay and cleared together in releasePlayer; a non-null
     * mediaPlayer means a sound is current.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var playingUri: Uri? = null
    private var listener: IAudioPlayListener? = null
    private var visualizer: Visualizer? = null
    /**
     * releasePlayer clears this, so a listener set while one sound plays does not survive that
     * sound ending or being replaced; calling onFrame after startPlay attaches it to the running
     * player.
     */
    private var frameListener: ((Float) -> Unit)? = null

    fun startPlay(context: Context, uri: Uri, playListener: IAudioPlayListener?) {
        stopPlay()
        val player = MediaPlayer()
        try {
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            player.setDataSource(context.applicationContext ?: context, uri)
            // The uri and listener are read before releasePlayer nulls them, so onComplete still
            // gets the finished uri.
            player.setOnCompletionListener {
                val done = playingUri
                val doneListener = listener
                releasePlayer()
                if (done != null) doneListener?.onComplete(done)
            }
            player.setOnErrorListener { _, what, extra ->
                Timber.i("AudioPlayManager: error $what/$extra for $uri")
                // stopPlay reports the failure as onStop; returning true keeps MediaPlayer from
                // also calling the completion listener.
                stopPlay()
                true
            }
            // prepare blocks the calling thread until the source is ready; a bad uri throws here
            // and lands in the catch.
            player.prepare()
            player.start()
        } catch (e: Exception) {
            Timber.e(e, "AudioPlayManager: cannot play $uri")
            player.release()
            // On failure no field is set and no listener is called, so the manager stays idle.
            return
        }
        mediaPlayer = player
        playingUri = uri
        listener = playListener
        // The fields are set before onStart, so a listener that calls isPlaying or stopPlay from
        // onStart sees this sound.
        attachVisualizer(player)
        playListener?.onStart(uri)
    }

    /** Stops the sound that plays, if any, and tells its listener. */
    fun stopPlay() {
        val uri = playingUri
        val stopListener = listener
        // The uri and listener are captured before releasePlayer clears them; with no player
        // nothing happens.
        val player = mediaPlayer ?: return
        try {
            // stop throws IllegalStateException in some player states; it is logged and the player
            // is released anyway.
            if (player.isPlaying) player.stop()
        } catch (e: IllegalStateException) {
            Timber.i("AudioPlayManager: stop in state ${e.message}")
        }
        releasePlayer()
        if (uri != null) stopListener?.onStop(uri)
    }

    /** True when the sound at [path] (a path or a uri text) is the one playing. */
    fun isPlaying(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val uri = playingUri ?: return false
        val player = mediaPlayer ?: return false
        val samePath = uri.toString() == path || uri.path == path || uri.path == Uri.parse(path).path
        return samePath && player.isPlaying
    }

    /** [listener] gets the loudness of the sound playing, about twenty times a second. */
    fun onFrame(listener: (Float) -> Unit) {
        frameListener = listener
        // It attaches at once only if a player is running and no visualizer exists yet; otherwise
        // startPlay attaches it.
        if (visualizer == null) mediaPlayer?.let { attachVisualizer(it) }
    }

    private fun attachVisualizer(player: MediaPlayer) {
        if (frameListener == null) return
        try {
            val v = Visualizer(player.audioSessionId)
            // The smallest capture size the device allows keeps each capture small.
            v.captureSize = Visualizer.getCaptureSizeRange()[0]
            // The capture rate is half the maximum, and only waveform data is requested, not FFT.
            v.setDataCaptureListener(object : Visualizer.OnDataCaptureListener {
                override fun onWaveFormDataCapture(visualizer: Visualizer?, waveform: ByteArray?, samplingRate: Int) {
                    val data = waveform ?: return
                    var sum = 0.0
                    for (b in data) {
                        // Samples are unsigned 8-bit values centred on 128: byte 0xFF gives
                        // 127/128 ≈ 0.99, and 0x80 gives 0.
                        val sample = ((b.toInt() and 0xFF) - 128) / 128.0
                        sum += sample * sample
                    }
                    // This is an RMS value: if every sample is 64 away from the centre (value 192
                    // or 64), each squared sample is 0.25 and the result is 0.5.
                    val rms = if (data.isEmpty()) 0.0 else sqrt(sum / data.size)
                    frameListener?.invoke(rms.toFloat().coerceIn(0f, 1f))
                }

                override fun onFftDataCapture(visualizer: Visualizer?, fft: ByteArray?, samplingRate: Int) {}
            }, Visualizer.getMaxCaptureRate() / 2, true, false)
            v.enabled = true
            visualizer = v
        } catch (e: Exception) {
            // Visualizer needs RECORD_AUDIO and an audio session; without them no frames come.
            Timber.i("AudioPlayManager: no wave frames (${e.message})")
        }
    }

    private fun releasePlayer() {
        // The visualizer is released before the player whose audio session it watches.
        visualizer?.release()
        visualizer = null
        frameListener = null
        mediaPlayer?.release()
        mediaPlayer = null
        playingUri = null
        listener = null
    }

    companion object {
        @Volatile
        private var instance: AudioPlayManager? = null

        @JvmStatic
        fun getInstance(): AudioPlayManager {
            // Double-checked locking: the volatile read skips the lock once the instance exists.
            return instance ?: synchronized(AudioPlayManager::class.java) {
                instance ?: AudioPlayManager().also { instance = it }
            }
        }
    }
}
