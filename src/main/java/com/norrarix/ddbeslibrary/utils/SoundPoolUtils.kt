/*
 * Holds one SoundPool and one Vibrator for the whole app: startVideoAndVibrator replaces whatever
 * is ringing with a new pool and vibration, and release stops and drops both. The single instance
 * from getInstance is shared, so release from anywhere stops the ring.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Plays the ring of an incoming call and vibrates with it, until [release].
 */
class SoundPoolUtils private constructor(context: Context) {

    /**
     * The application context is kept so the singleton does not hold on to the caller's activity.
     */
    private val appContext = context.applicationContext ?: context
    private var soundPool: SoundPool? = null
    private var vibrator: Vibrator? = null

    /**
     * Plays the sound [rawId] ([loop] -1 repeats it) and vibrates [milliseconds] on, the same off,
     * over and over while it rings.
     */
    fun startVideoAndVibrator(rawId: Int, milliseconds: Long, loop: Int) {
        // Releasing first means a second call replaces the ring instead of stacking a second sound
        // or vibration.
        release()
        val pool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .build()
        // Loading is asynchronous, so playback starts in this callback, and only when loading
        // succeeded (status 0).
        pool.setOnLoadCompleteListener { loaded, sampleId, status ->
            if (status == 0) {
                loaded.play(sampleId, 1f, 1f, 1, loop, 1f)
            }
        }
        pool.load(appContext, rawId, 1)
        soundPool = pool
        @Suppress("DEPRECATION")
        val vib = appContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (vib != null && vib.hasVibrator() && milliseconds > 0) {
            // Android reads the first entry as a pause and the second as vibration, so 500 gives
            // 500 ms off, 500 ms on, repeated from index 0.
            val pattern = longArrayOf(milliseconds, milliseconds)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vib.vibrate(VibrationEffect.createWaveform(pattern, 0))
            } else {
                @Suppress("DEPRECATION")
                vib.vibrate(pattern, 0)
            }
            vibrator = vib
        }
    }

    /** Stops the sound and the vibration. */
    fun release() {
        soundPool?.release()
        soundPool = null
        vibrator?.cancel()
        vibrator = null
    }

    companion object {
        @Volatile
        private var instance: SoundPoolUtils? = null

        fun getInstance(context: Context): SoundPoolUtils {
            // The first caller's context builds the instance; contexts passed in later calls are
            // ignored.
            return instance ?: synchronized(SoundPoolUtils::class.java) {
                instance ?: SoundPoolUtils(context).also { instance = it }
            }
        }
    }
}
