/*
 * Puts the construction of an AudioPlaybackCaptureConfiguration.Builder for a given
 * MediaProjection in one static method, so callers get a builder tied to that projection.
 */
package com.huawei.allplatform.deviceaudio;

import android.media.AudioPlaybackCaptureConfiguration;
import android.media.projection.MediaProjection;

public final class HRTCShareAudioManager$$ExternalSyntheticApiModelOutline3 {
    public static AudioPlaybackCaptureConfiguration.Builder m(MediaProjection mediaProjection) {
        return new AudioPlaybackCaptureConfiguration.Builder(mediaProjection);
    }
}
