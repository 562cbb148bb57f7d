/*
 * Declares another empty final class that holds no fields or methods.
 */
package com.huawei.allplatform.deviceaudio;

public final class HRTCShareAudioManager$$ExternalSyntheticApiModelOutline2 {
}
