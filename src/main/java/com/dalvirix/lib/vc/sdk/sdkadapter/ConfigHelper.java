package com.dalvirix.lib.vc.sdk.sdkadapter;

/**
 * The camera and microphone settings of the current call or conference, shared by the screen and
 * the TRTC adapter for the life of the process.
 */
public class ConfigHelper {

    private static ConfigHelper sInstance;

    private final VideoConfig mVideoConfig = new VideoConfig();
    private final AudioConfig mAudioConfig = new AudioConfig();

    public static synchronized ConfigHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigHelper();
        }
        return sInstance;
    }

    public VideoConfig getVideoConfig() {
        return mVideoConfig;
    }

    public AudioConfig getAudioConfig() {
        return mAudioConfig;
    }

    public static class VideoConfig {
        /** whether the camera is on */
        private boolean mEnableVideo = true;
        /** whether the local picture is pushed to the room */
        private boolean mPublishVideo = true;
        /** fill (crop) rather than fit the picture into its view */
        private boolean mVideoFillMode = true;
        /** whether the room's streams are mixed in the cloud */
        private boolean mCurIsMix = false;

        public boolean isEnableVideo() {
            return mEnableVideo;
        }

        public void setEnableVideo(boolean enableVideo) {
            mEnableVideo = enableVideo;
        }

        public boolean isPublishVideo() {
            return mPublishVideo;
        }

        public void setPublishVideo(boolean publishVideo) {
            mPublishVideo = publishVideo;
        }

        public boolean isVideoFillMode() {
            return mVideoFillMode;
        }

        public void setVideoFillMode(boolean videoFillMode) {
            mVideoFillMode = videoFillMode;
        }

        public boolean isCurIsMix() {
            return mCurIsMix;
        }

        public void setCurIsMix(boolean curIsMix) {
            mCurIsMix = curIsMix;
        }
    }

    public static class AudioConfig {
        /** whether the microphone is open (unmuted) */
        private boolean mEnableAudio = true;
        /** speaker (true) or earpiece (false) */
        private boolean mAudioHandFreeMode = true;
        /** whether the local audio is being recorded */
        private boolean mRecording = false;

        public boolean isEnableAudio() {
            return mEnableAudio;
        }

        public void setEnableAudio(boolean enableAudio) {
            mEnableAudio = enableAudio;
        }

        public boolean isAudioHandFreeMode() {
            return mAudioHandFreeMode;
        }

        public void setAudioHandFreeMode(boolean audioHandFreeMode) {
            mAudioHandFreeMode = audioHandFreeMode;
        }

        public boolean isRecording() {
            return mRecording;
        }

        public void setRecording(boolean recording) {
            mRecording = recording;
        }
    }
}
