package com.norrarix.ddbeslibrary.utils.audio

import android.net.Uri

/** What happens to a sound AudioPlayManager plays. */
interface IAudioPlayListener {
    fun onStart(uri: Uri)

    /** Stopped before its end (stopPlay, or another sound started). */
    fun onStop(uri: Uri)

    /** Played to its end. */
    fun onComplete(uri: Uri)
}
