/*
 * Captures audio that other apps play, through a MediaProjection, and records it on a
 * HRTCShareAudioRecordThread held by one process-wide instance. enable(true) takes the projection
 * from HRTCScreenShareManager when no thread is running. setMediaProjection builds an AudioRecord
 * from the current ShareAudioParam, which defaults to 16 kHz mono 16-bit PCM, and replaces any
 * running thread. enable(false), stopShareAudio and release stop the thread. Recording starts only
 * on Android Q and later; on older versions the request is only logged.
 */
package com.huawei.allplatform.deviceaudio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.os.Build;

import com.huawei.allplatform.screencapture.HRTCScreenShareManager;
import com.huawei.allplatform.utils.logger.Logger;

/**
 * Manage DeviceAudioManager.
 */
public class HRTCShareAudioManager {
    private static final String TAG = "DeviceAudioManager";

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance;
     * release() sets it back to null.
     */
    private static volatile HRTCShareAudioManager instance = null;

    /**
     * Device audio record thread.
     */
    private HRTCShareAudioRecordThread audioRecordThread;

    /**
     * Holds the last value passed to enable(); it stays true even when no projection was available
     * and nothing is recording.
     */
    private boolean enable = false;

    /**
     * Null until it is set or until the first initAudioRecord fills in the defaults; a new value
     * only affects the next recording that is set up.
     */
    private ShareAudioParam shareAudioParam;

    /**
     * Capture format: sample rate in Hz, an AudioFormat input channel mask and an AudioFormat PCM
     * encoding; the same values size the buffer, define the AudioRecord format and go to the
     * record thread.
     */
    public static class ShareAudioParam {
        public int sampleRateInHz;
        public int channelInType;
        public int encodingPcmType;

        public ShareAudioParam(int sampleRateInHz, int channelInType, int encodingPcmType) {
            this.sampleRateInHz = sampleRateInHz;
            this.channelInType = channelInType;
            this.encodingPcmType = encodingPcmType;
        }

        public static ShareAudioParam getDefault() {
            return new ShareAudioParam(
                    ShareAudioDefaultParam.SAMPLE_RATE_IN_HZ,
                    ShareAudioDefaultParam.CHANNEL_IN_TYPE,
                    ShareAudioDefaultParam.ENCODING_PCM_TYPE);
        }
    }

    /**
     * Defaults are 16000 Hz, mono and 16-bit PCM, which is 16000 × 2 = 32000 bytes of audio per
     * second.
     */
    private interface ShareAudioDefaultParam {
        int SAMPLE_RATE_IN_HZ = 16000;
        int CHANNEL_IN_TYPE = AudioFormat.CHANNEL_IN_MONO;
        int ENCODING_PCM_TYPE = AudioFormat.ENCODING_PCM_16BIT;
    }

    /**
     * Singleton of DeviceAudioManager.
     *
     * @return the singleton instance
     */
    public static HRTCShareAudioManager getInstance() {
        // The first check avoids locking once the instance exists; the second check, inside the
        // lock, stops two threads from each creating one.
        if (instance == null) {
            synchronized (HRTCShareAudioManager.class) {
                if (instance == null) {
                    instance = new HRTCShareAudioManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置 ShareAudioParam.
     *
     * @param shareAudioParam 音频参数
     */
    public void setShareAudioParam(ShareAudioParam shareAudioParam) {
        this.shareAudioParam = shareAudioParam;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * 启用或停用设备音频共享.
     */
    public void enable(boolean enable) {
        Logger.i(TAG, "enable: called");
        this.enable = enable;
        // Fetches a projection only when nothing is recording, so repeated enable(true) calls do
        // not restart the thread; a null projection from HRTCScreenShareManager leaves recording
        // off.
        if (enable && audioRecordThread == null) {
            setMediaProjection(HRTCScreenShareManager.getInstance().getMediaProjection());
        }
        if (!enable) {
            stopShareAudio();
        }
    }

    /**
     * Set MediaProjection.
     *
     * @param mediaProjection projection used to capture playback audio
     */
    public void setMediaProjection(MediaProjection mediaProjection) {
        Logger.i(TAG, "setMediaProjection: called");
        if (mediaProjection == null) {
            Logger.e(TAG, "setMediaProjection: mediaProjection is null");
            return;
        }
        // Each call builds a new AudioRecord and replaces any thread that is already running.
        initAudioRecord(mediaProjection);
    }

    /**
     * 只会关闭 audioRecordThread.
     */
    public void stopShareAudio() {
        Logger.i(TAG, "release: called");
        if (audioRecordThread == null) {
            Logger.e(TAG, "release: HRTCShareAudioRecordThread is null");
            return;
        }
        audioRecordThread.stopRecord();
        // Clearing the reference lets a later enable(true) set up recording again.
        audioRecordThread = null;
    }

    /**
     * 回收instance并stop.
     */
    public void release() {
        stopShareAudio();
        // The next getInstance() builds a fresh manager with enable false and no parameters.
        instance = null;
    }

    private void initAudioRecord(MediaProjection mediaProjection) {
        Logger.i(TAG, "initAudioRecord: ");
        if (shareAudioParam == null) {
            shareAudioParam = ShareAudioParam.getDefault();
        }
        // The minimum buffer for this format is used as the AudioRecord buffer size, so the buffer
        // is the smallest the platform accepts.
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(shareAudioParam.sampleRateInHz,
                shareAudioParam.channelInType, shareAudioParam.encodingPcmType);

        AudioRecord.Builder builder = new AudioRecord.Builder()
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(shareAudioParam.sampleRateInHz)
                        .setChannelMask(shareAudioParam.channelInType).setEncoding(shareAudioParam.encodingPcmType)
                        .build())
                .setBufferSizeInBytes(bufferSizeInBytes);

        // Playback capture needs API 29 (Q); below that the builder is dropped and no thread
        // starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Logger.e(TAG, "initAudioRecord: < Q");
        } else {
            // Only audio played with usage MEDIA, UNKNOWN or GAME is captured; audio with any
            // other usage is not matched.
            builder.setAudioPlaybackCaptureConfig(
                    new AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
                            .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                            .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                            .addMatchingUsage(AudioAttributes.USAGE_GAME)
                            .build());
            AudioRecord audioRecord = builder.build();

            startDeviceAudioRecordThread(audioRecord);
        }
    }

    private void startDeviceAudioRecordThread(AudioRecord audioRecord) {
        // Stops and clears any previous thread first, so only one recorder runs at a time.
        stopDeviceAudioRecordThread();
        Logger.d(TAG, "startDeviceAudioRecordThread: ");
        audioRecordThread = new HRTCShareAudioRecordThread(audioRecord, shareAudioParam);
        audioRecordThread.startRecord();
    }

    private void stopDeviceAudioRecordThread() {
        Logger.d(TAG, "stopDeviceAudioRecordThread: ");
        if (audioRecordThread == null) {
            return;
        }
        audioRecordThread.stopRecord();
        audioRecordThread = null;
    }

    /**
     * Private so that instances come only from getInstance().
     */
    private HRTCShareAudioManager() {
    }
}
