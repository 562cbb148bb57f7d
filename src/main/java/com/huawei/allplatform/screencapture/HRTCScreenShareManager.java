/*
 * Captures the device screen through a MediaProjection into an ImageReader and forwards each RGBA
 * frame to HRTCPlatFormAndroid. A start request moves the shared status to STARTING and launches
 * an assistant activity; the service later hands in the projection, and startScreenShareInner then
 * builds a handler thread, the reader and a virtual display. A Timer pulls the newest image at the
 * configured frame rate and posts it to the handler thread, where it is turned into a PushData,
 * cached and pushed. A delayed runnable re-pushes the cached frame whenever no frame has gone out
 * for a second. Each new image also triggers an orientation check that rebuilds the reader at the
 * new size, and stopScreenShareInner tears these pieces down.
 */
package com.huawei.allplatform.screencapture;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.huawei.allplatform.HRTCEnums;
import com.huawei.allplatform.HRTCPlatFormAndroid;
import com.huawei.allplatform.deviceaudio.HRTCShareAudioManager;
import com.huawei.allplatform.utils.logger.Logger;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * hrtc screen share manager.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class HRTCScreenShareManager {
    private static final String TAG = "RTC_SDK_ScreenShareManager";

    /**
     * Captured width is rounded down to a multiple of 4 and height to a multiple of 2, e.g. a
     * 1083x1081 screen becomes 1080x1080.
     */
    private static final int NORMALIZE_WIDTH_TIMES = 4;
    private static final int NORMALIZE_HEIGHT_TIMES = 2;

    /**
     * Longest gap, in ms, the keep-alive runnable allows before re-pushing the cached frame.
     */
    private static final int AT_LEAST_ON_FRAME_IN_MS = 1000;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object;
     * release resets it to null.
     */
    private static volatile HRTCScreenShareManager instance = null;
    /**
     * Current capture size and density; all zero means no reader has been built yet, so the next
     * metrics check reports a change.
     */
    private volatile int mScreenWidth = 0;
    private volatile int mScreenHeight = 0;
    private volatile int mScreenDensity = 0;

    private volatile VirtualDisplay mVirtualDisplay = null;
    private volatile ImageReader mImageReader;
    private volatile MediaProjection mMediaProjection;

    private HandlerThread mHandlerThread = null;
    private Handler mHandler = null;

    /**
     * Time of the last push and the frame kept for re-pushing; the keep-alive runnable reads both.
     */
    private long mLastFrameTimeMs = 0;
    private PushData mLastPushData = null;

    /**
     * Counts pushed frames so that only every 30th one is logged.
     */
    private int mFrameCount = 0;
    /**
     * 1 is portrait, 2 is landscape
     */
    private int mOrientation = 0;
    /**
     * Shared lifecycle state: start and startTag move it to STARTING, setMediaProjection accepts a
     * projection only in STARTING, startScreenShareInner sets STARTED, stop sets STOPPING, and an
     * error or a full stop returns it to IDLE.
     */
    private ScreenShareStatus screenShareStatus = ScreenShareStatus.IDLE;

    /**
     * Runs on mHandler's thread for each new image; it only checks rotation, while the frames
     * themselves are pulled by the timer.
     */
    private final ImageReader.OnImageAvailableListener mImageAvailableListener = reader -> checkOrientation();

    /**
     * Created by scheduleImageReaderTimer and cancelled in closeMediaProjection; while it is
     * non-null, reader rebuilds do not schedule another.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Selects the 1280x720 rather than the 1920x1080 cap when auxAdaptScreen scales the capture.
     */
    private boolean isSmoonth = false;
    private boolean auxAdaptScreen = false;
    /**
     * Optional encoder size that further caps the scaled capture; zero in either dimension means
     * no cap. mFrameRate sets the timer period.
     */
    private int mEncodeWidth = 0;
    private int mEncodeHeight = 0;
    private int mFrameRate = 30;

    private HRTCScreenShareManager() {
    }

    /**
     * getInstance.
     *
     * @return HRTCScreenShareManager
     */
    public static HRTCScreenShareManager getInstance() {
        if (instance == null) {
            synchronized (HRTCScreenShareManager.class) {
                if (instance == null) {
                    instance = new HRTCScreenShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * start screen share.
     *
     * @return int
     */
    public static int startScreenShare() {
        return HRTCScreenShareManager.getInstance().startScreenShareInner();
    }

    /**
     * stop screen share.
     *
     * @param keepService boolean
     * @return int
     */
    public static int stopScreenShare(boolean keepService) {
        return HRTCScreenShareManager.getInstance().stopScreenShareInner(keepService);
    }

    /**
     * Reports the error to the platform layer and returns the status to IDLE; notify also asks
     * native code to stop sharing, and the callers here pass true only once capture resources may
     * already exist.
     */
    public void startCaptureError(boolean notify, String detailInfo) {
        HRTCPlatFormAndroid.onError(90000027, detailInfo);
        Logger.e(TAG, "startCaptureError: " + detailInfo);
        if (notify) {
            HRTCPlatFormAndroid.stopScreenShareNative();
        }
        screenShareStatus = ScreenShareStatus.IDLE;
    }

    /**
     * set media projection.
     *
     * @param mediaProjection MediaProjection
     */
    public void setMediaProjection(MediaProjection mediaProjection) {
        // A projection arriving when no start is pending, or while one is already held, is
        // ignored; a null one ends the pending start.
        if (screenShareStatus != ScreenShareStatus.STARTING) {
            Logger.e(TAG, "screen share status is not starting");
            return;
        }
        if (mMediaProjection != null) {
            Logger.e(TAG, "capture already start");
            return;
        }
        if (mediaProjection == null) {
            Logger.e(TAG, "mediaProjection is null");
            startCaptureError(false, "screen capture operate failed, try again later!");
            return;
        }
        // Held for restartImageReader, which creates the virtual display from it.
        mMediaProjection = mediaProjection;
        HRTCPlatFormAndroid.startScreenShareNative();
        Logger.i(TAG, "startScreenShare");
    }

    public MediaProjection getMediaProjection() {
        return this.mMediaProjection;
    }

    /**
     * Hands the same projection to the audio manager when audio sharing is on, then starts a
     * fixed-rate pull loop on a Timer thread.
     */
    private void scheduleImageReaderTimer() {
        if (HRTCShareAudioManager.getInstance().isEnable()) {
            HRTCShareAudioManager.getInstance().setMediaProjection(mMediaProjection);
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                    onImageAvailable();
            }
        };
        mTimer = new Timer();
        // The period is in whole ms, e.g. 30 fps gives 1000/30 = 33 ms and 15 fps gives 66 ms.
        mTimer.schedule(mTimerTask, 0, 1000 / mFrameRate);
    }

    /**
     * Marks a start as pending without launching the assistant activity, so a projection supplied
     * by other means is accepted.
     */
    public int startTag() {
        screenShareStatus = ScreenShareStatus.STARTING;
        return 0;
    }

    /**
     * start
     *
     * @return Integer
     */
    public int start() {
        Logger.i(TAG, "startRequestPermission");
        // Only one start at a time; any state other than IDLE is refused with the error code.
        if (screenShareStatus != ScreenShareStatus.IDLE) {
            Logger.e(TAG, "capture already start");
            return 90000027;
        }
        screenShareStatus = ScreenShareStatus.STARTING;

        // The activity launch is posted to the main thread, so its failure is reported
        // asynchronously after 0 has already been returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // start assistant activity
                Context context = HRTCPlatFormAndroid.getContext().getApplicationContext();
                Intent intent = new Intent(context, HRTCScreenShareAssistantActivity.class);
                // Needed because the activity is started from an application context rather than
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Logger.i(TAG, "startAssistantActivity ok");
            } catch (Exception e) {
                startCaptureError(false, "screen capture excaption, start assistant activity failed: "
                    + e.toString());
            }
        });
        return 0;
    }

    /**
     * stop
     *
     * @return Integer
     */
    public int stop() {
        // Only flips the status and asks native code to stop; resources are freed by
        // stopScreenShareInner, which returns the status to IDLE.
        if (screenShareStatus == ScreenShareStatus.IDLE
            || screenShareStatus == ScreenShareStatus.STOPPING) {
            Logger.e(TAG, "capture already stop");
            return 90000027;
        }

        screenShareStatus = ScreenShareStatus.STOPPING;
        HRTCPlatFormAndroid.stopScreenShareNative();
        return 0;
    }

    /**
     * Reads the real display size and density, derives the capture size, and returns true only
     * when width, height or density changed since the last call, which tells restartImageReader to
     * rebuild.
     */
    private boolean getNewestDisplayMetrics() {
        int width;
        int height;
        int density;
        Point size = new Point();
        try {
            WindowManager wm =
                (WindowManager) HRTCPlatFormAndroid.getContext().getSystemService(Context.WINDOW_SERVICE);
            // getRealSize includes the system bars, unlike getSize.
            wm.getDefaultDisplay().getRealSize(size);
            normalizePoint(size);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            density = metrics.densityDpi;
        } catch (Exception e) {
            // Falls back to 1920x1080 at DENSITY_XXHIGH if the display cannot be queried.
            size.x = 1920;
            size.y = 1080;
            density = DisplayMetrics.DENSITY_XXHIGH;
            Logger.e(TAG, "checkDisplayMetrics failed");
        }

        // On API 31 only, the sides are ordered by the last seen orientation: portrait makes the
        // shorter side the width, e.g. 2400x1080 becomes 1080x2400, and landscape does the
        // reverse.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            switch (mOrientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    width = size.x < size.y ? size.x : size.y;
                    height = size.y > size.x ? size.y : size.x;
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    width = size.x > size.y ? size.x : size.y;
                    height = size.y < size.x ? size.y : size.x;
                    break;
                default:
                    width = size.x;
                    height = size.y;
            }
        } else {
            width = size.x;
            height = size.y;
        }

        if (width != mScreenWidth || height != mScreenHeight || density != mScreenDensity) {
            // With auxAdaptScreen the stored size is scaled to the caps in
            // setScreenCaptureParamters; otherwise the raw aligned size is stored.
            if (auxAdaptScreen) {
                setScreenCaptureParamters(width, height);
            } else {
                mScreenWidth = width;
                mScreenHeight = height;
            }
            mScreenDensity = density;
            return true;
        }
        return false;
    }

    /**
     * Null is ignored; values are truncated by integer division and never rounded up.
     */
    private void normalizePoint(Point size) {
        if (size == null) {
            return;
        }

        // width align 4
        size.x = size.x / NORMALIZE_WIDTH_TIMES * NORMALIZE_WIDTH_TIMES;
        // height align 2
        size.y = size.y / NORMALIZE_HEIGHT_TIMES * NORMALIZE_HEIGHT_TIMES;
    }

    /**
     * setScreenCapIsSmoonth.
     *
     * @param isSmoonth boolean
     */
    public void setScreenCapIsSmoonth(boolean isSmoonth) {
        Logger.i(TAG, "setScreenCapIsSmoonth : " + isSmoonth);
        this.isSmoonth = isSmoonth;
    }

    public void setScreenCapEncodeConfigs(int encodeWidth, int encodeHeight, int frameRate) {
        this.mEncodeWidth = encodeWidth;
        this.mEncodeHeight = encodeHeight;
        // A frame rate of zero keeps the previous rate.
        if (0 != frameRate) {
            this.mFrameRate = frameRate;
        }
    }

    public void setAuxAdaptScreen(boolean adaptScreen) {
        Logger.i(TAG, "setAuxAdaptScreen : " + adaptScreen);
        this.auxAdaptScreen = adaptScreen;
    }

    /**
     * Fits the screen size into a cap while keeping its aspect ratio: the cap is 1920x1080, or
     * 1280x720 when smooth, swapped for portrait, and then limited by the encoder size.
     */
    private void setScreenCaptureParamters(int width , int height) {
        int expectW = 1920;
        int expectH = 1080;
        if (width > height) {
            expectW = isSmoonth ? 1280 : expectW;
            expectH = isSmoonth ? 720 : expectH;
        } else {
            expectW = isSmoonth ? 1280 : expectW;
            expectH = isSmoonth ? 720 : expectH;
            // swap for portrait
            expectW ^= expectH;
            expectH ^= expectW;
            expectW ^= expectH;
        }
        // When encoder and screen share an orientation each cap side is limited by the matching
        // encoder side, otherwise by the crossed one; e.g. a landscape screen with a 720x1280
        // encoder keeps a 1280x720 cap.
        if (0 != mEncodeWidth && 0 != mEncodeHeight) {
            if ((mEncodeWidth > mEncodeHeight && width > height)
                || (mEncodeWidth < mEncodeHeight && width < height)) {
                expectW = mEncodeWidth > expectW ? expectW : mEncodeWidth;
                expectH = mEncodeHeight > expectH ? expectH : mEncodeHeight;
            } else {
                expectW = mEncodeHeight > expectW ? expectW : mEncodeHeight;
                expectH = mEncodeWidth > expectH ? expectH : mEncodeWidth;
            }
        }
        // The longer side takes the cap and the other is scaled and rounded down to a multiple of
        // 4, e.g. 2400x1080 with a 1920 cap gives 1920x864; a square screen matches neither branch
        // and keeps the previous size.
        if (width > height) {
            this.mScreenWidth = expectW;
            this.mScreenHeight = expectW * height / width;
            mScreenHeight = mScreenHeight / 4 * 4;
        } else if (width < height) {
            this.mScreenWidth = expectH * width / height;
            this.mScreenHeight = expectH;
            mScreenWidth = mScreenWidth / 4 * 4;
        }
        Logger.i(TAG, "setScreenCapture width : " + mScreenWidth
            + "  height: " + mScreenHeight);
    }

    /**
     * Maps the display rotation to portrait or landscape and, on a change, rebuilds the reader at
     * the new size; a failed rebuild ends the share with native notification.
     */
    private void checkOrientation() {
        int orientation = Configuration.ORIENTATION_UNDEFINED;
        int rotation;
        try {
            WindowManager wm =
                    (WindowManager) HRTCPlatFormAndroid.getContext().getSystemService(Context.WINDOW_SERVICE);
            rotation = wm.getDefaultDisplay().getRotation();
        } catch (Exception e) {
            Logger.e(TAG, "checkOrientation failed: " + e.toString());
            // An unreadable rotation is treated as portrait.
            rotation = Surface.ROTATION_0;
        }

        switch (rotation) {
            case Surface.ROTATION_90:
                orientation = Configuration.ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_270:
                orientation = Configuration.ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                orientation = Configuration.ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_0:
                orientation = Configuration.ORIENTATION_PORTRAIT;
                break;
            default:
                break;
        }

        // mOrientation starts at 0, the value of ORIENTATION_UNDEFINED, so the first image
        // normally triggers a metrics check.
        if (orientation != mOrientation) {
            mOrientation = orientation;
            Logger.i(TAG, "orientation: " + mOrientation);
            try {
                restartImageReader();
            } catch (Exception e) {
                Logger.e(TAG, "checkOrientation failed: " + e.toString());
                startCaptureError(true, "screen capture excaption, try again later!");
            }
        }
    }

    /**
     * Rebuilds the pipeline only when the metrics changed: closes the old reader, makes a new RGBA
     * reader at the current size, and points the existing virtual display at it or creates the
     * display on first use.
     */
    private void restartImageReader() {
        if (!getNewestDisplayMetrics()) {
            return;
        }

        Logger.i(TAG, "restartImageReader size: " + mScreenWidth + "x" + mScreenHeight
            + ", density: " + mScreenDensity);
        closeImageReader();
        // With maxImages 2 at most two images can be held at once, so each acquired image has to
        // be closed, as ImageAvailableProcessRunnable does.
        mImageReader = ImageReader.newInstance(mScreenWidth, mScreenHeight, PixelFormat.RGBA_8888, 2);
        mImageReader.setOnImageAvailableListener(mImageAvailableListener, mHandler);
        if (mVirtualDisplay != null) {
            // Resizing reuses the display of the current projection session instead of creating a
            // second one.
            mVirtualDisplay.resize(mScreenWidth, mScreenHeight, mScreenDensity);
            mVirtualDisplay.setSurface(mImageReader.getSurface());
        } else {
            // mMediaProjection has to be set by setMediaProjection before this point; display
            // callbacks run on mHandler.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenShare", mScreenWidth, mScreenHeight,
                mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                    mImageReader.getSurface(), null, mHandler);
        }
        // The timer is started once per session; later rebuilds only change the reader it pulls
        // from.
        if (mTimer == null) {
            scheduleImageReaderTimer();
        }

        Logger.i(TAG, "restartImageReader ok");
    }

    /**
     * Shares the instance lock with onImageAvailable and closeImageReader. A frame goes out as a
     * ByteBuffer when its buffer was direct and unpadded, otherwise as a packed byte array, and
     * either push refreshes the keep-alive timestamp.
     */
    private synchronized void pushExternalDataFrame(PushData data) {
        if (data == null) {
            return;
        }

        if (data.isDirect) {
            HRTCPlatFormAndroid.pushExternalDataFrame(
                data.format, data.imageBuffer, data.width, data.height);
        }
        if (data.imageData != null && data.imageData.length != 0) {
            HRTCPlatFormAndroid.pushAuxExternalVideoFrame(
                    data.format, data.imageData, data.width, data.height);
        }

        mLastFrameTimeMs = System.currentTimeMillis();
        // Logs frames 0, 30, 60 and so on.
        if (mFrameCount++ % 30 == 0) {
            Logger.i(TAG,
                String.format(Locale.ROOT, "pushExternalDataFrame: %dx%d, size: %d, stride: [%d/%d], direct: %b",
                    data.width, data.height,
                    (data.imageData == null) ? (data.imageBuffer.remaining()) : data.imageData.length,
                    data.rowSize, data.rowStride,
                    data.imageBuffer.isDirect()));
        }
    }

    /**
     * Runs on the Timer thread and hands the newest image to the handler thread; acquireNextImage
     * gives null when no new image is ready, which the runnable skips, and exceptions such as all
     * images being held are logged and that tick dropped.
     */
    private synchronized void onImageAvailable() {
        if (mHandler != null && mHandlerThread != null
                && mHandlerThread.isAlive() && mImageReader != null) {
            try {
                mHandler.post(new ImageAvailableProcessRunnable(mImageReader.acquireNextImage()));
            } catch (Exception e) {
                Logger.e(TAG, "onImageAvailable error: " + e.toString());
            }
        }
    }

    /**
     * Runs once a projection is held: creates the handler thread, builds the reader and display,
     * starts the keep-alive loop and marks the share STARTED; any failure ends the share with
     * native notification and returns -1.
     */
    private int startScreenShareInner() {
        try {
            mHandlerThread = new HandlerThread("HRTCScreenShare");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
            restartImageReader();

            // Keep-alive loop: if no frame went out for 1000 ms it re-pushes the cached frame and
            // checks again in 1100 ms, else it waits until 1100 ms after the last push, e.g. 400
            // ms since the last frame means a check in 700 ms; a null cached frame is skipped by
            // pushExternalDataFrame.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long currentTime = System.currentTimeMillis();
                    long intervelTime = currentTime - mLastFrameTimeMs;
                    if (intervelTime >= AT_LEAST_ON_FRAME_IN_MS) {
                        pushExternalDataFrame(mLastPushData);
                        mHandler.postDelayed(this, AT_LEAST_ON_FRAME_IN_MS + 100);
                    } else {
                        mHandler.postDelayed(this, AT_LEAST_ON_FRAME_IN_MS + 100 - intervelTime);
                    }
                }
            }, AT_LEAST_ON_FRAME_IN_MS);

            screenShareStatus = ScreenShareStatus.STARTED;
            Logger.i(TAG, "startScreenShare ok");

            return 0;
        } catch (Exception e) {
            Logger.i(TAG, "startScreenShare failed, " + e.toString());
            startCaptureError(true, "screen capture excaption, try again later!");
            return -1;
        }
    }

    /**
     * Stops the pull timer and the virtual display; when keepService is set, the projection and,
     * on Android 10+ for apps targeting it, the capture service are kept.
     */
    private void closeMediaProjection(boolean keepService) {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            Logger.i(TAG, "mVirtualDisplay release");
            mVirtualDisplay = null;
        }
        if (!keepService && mMediaProjection != null) {
            mMediaProjection.stop();
            Logger.i(TAG, "mMediaProjection stop");
            mMediaProjection = null;

            Context context = HRTCPlatFormAndroid.getContext().getApplicationContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                context.stopService(new Intent(context, HRTCScreenShareService.class));
                Logger.i(TAG, "screen capture service stop");
            }
        }
    }

    /**
     * quit drops pending messages and join waits for the one in progress, so no frame processing
     * runs after this returns.
     */
    private void closeHandlerThread() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                Logger.i(TAG, "mHandlerThread quit, exception: " + e.getMessage());
            }

            Logger.i(TAG, "mHandlerThread quit, alive: " + mHandlerThread.isAlive());
            mHandlerThread = null;
        }
        if (mHandler != null) {
            mHandler = null;
        }
    }

    /**
     * Also used by restartImageReader, so a rebuild drops the cached frame and the keep-alive has
     * nothing to re-push until a new image arrives.
     */
    private synchronized void closeImageReader() {
        if (mLastPushData != null) {
            mLastPushData.clear();
            mLastPushData = null;
        }

        if (mImageReader != null) {
            mImageReader.close();
            Logger.i(TAG, "mImageReader close");
            mImageReader = null;
        }
    }

    /**
     * Zeroing the size makes the next session's first metrics check report a change and build a
     * reader.
     */
    private void clearScreenInfo() {
        mScreenWidth = 0;
        mScreenHeight = 0;
        mScreenDensity = 0;
    }

    /**
     * Audio, timer and display stop first so no new images are pulled, and the handler thread ends
     * before the reader it reads from is closed. With keepService the status is left as it was and
     * the projection kept.
     */
    private int stopScreenShareInner(boolean keepService) {
        HRTCShareAudioManager.getInstance().stopShareAudio();
        closeMediaProjection(keepService);
        closeHandlerThread();
        closeImageReader();
        clearScreenInfo();
        if (!keepService) {
            screenShareStatus = ScreenShareStatus.IDLE;
        }
        Logger.i(TAG, "stopScreenShare ok, keepService: " + keepService);

        return 0;
    }

    /**
     * Starts native sharing without touching the projection or the capture pipeline.
     */
    public void startAuxExternalCapture() {
        HRTCPlatFormAndroid.startScreenShareNative();
        Logger.i(TAG, "startAuxExternalCapture");
    }

    /**
     * Ends the held projection only; timer, reader and handler thread are left as they are.
     */
    public void stopAuxExternalCapture() {
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            Logger.i(TAG, "mMediaProjection stop");
            mMediaProjection = null;
        }
        Logger.i(TAG, "stopAuxExternalCapture");
    }

    /**
     * release HRTCScreenShareManager.
     *
     */
    public void release() {
        // Stops fully, then drops the singleton so the next getInstance builds a fresh one.
        stopScreenShareInner(false);
        instance = null;
    }

    /**
     * Copies from the buffer start to its limit into a new direct buffer; the duplicate leaves
     * src's position unchanged, and flip readies the copy for reading from 0.
     */
    private static ByteBuffer copyDirectBuffer(ByteBuffer src) {
        ByteBuffer source = src.duplicate();
        source.position(0);
        ByteBuffer copy = ByteBuffer.allocateDirect(source.remaining());
        copy.put(source);
        copy.flip();
        return copy;
    }

    private enum ScreenShareStatus {
        IDLE,
        STARTING,
        STARTED,
        STOPPING
    }

    /**
     * One frame ready to push: either imageBuffer alone when isDirect, or packed rows in
     * imageData, plus the size and stride figures used in logs.
     */
    private static class PushData {
        int width = 0;
        int height = 0;

        int format = 0;
        boolean isDirect = false;
        ByteBuffer imageBuffer = null;

        byte[] imageData = null;

        int rowStride = 0;
        int rowSize = 0;

        /**
         * clear.
         */
        public void clear() {
            // Buffer clear only resets position and limit; the bytes themselves are not wiped.
            if (imageBuffer != null) {
                imageBuffer.clear();
            }
            if (imageData != null) {
                imageData = null;
            }
        }

        /**
         * create.
         *
         * @param image Image
         * @return PushData
         */
        public static PushData create(Image image) {
            // Reads plane 0 of an RGBA image; a null image gives null.
            if (image == null) {
                return null;
            }

            PushData data = new PushData();
            data.width = image.getWidth();
            data.height = image.getHeight();

            Image.Plane[] planes = image.getPlanes();
            Image.Plane plane = planes[0];
            data.imageBuffer = plane.getBuffer();
            data.imageBuffer.position(0);

            // Caution: pixelStride = pixel size in bytes
            int pixelStride = plane.getPixelStride();
            data.rowStride = plane.getRowStride();
            data.rowSize = pixelStride * image.getWidth();
            // Bytes of padding per row, e.g. width 1080 at 4 bytes per pixel gives rowSize 4320,
            // and a rowStride of 4352 leaves 32.
            int padding = data.rowStride - data.rowSize;

            data.format = HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_RGBA.getNumVal();
            data.isDirect = false;

            // Padded rows are copied one by one into a tight array, skipping the padding after
            // each row.
            if (padding != 0) {
                data.imageData = new byte[data.rowSize * image.getHeight()];
                int offset = 0;
                for (int i = 0; i < image.getHeight(); ++i) {
                    data.imageBuffer.get(data.imageData, offset, data.rowSize);
                    data.imageBuffer.position(data.imageBuffer.position() + padding);
                    offset += data.rowSize;
                }
            } else {
                // Unpadded direct buffers are passed on without copying here; the runnable copies
                // them before the image is closed.
                if (data.imageBuffer.isDirect()) {
                    data.isDirect = true;
                } else {
                    data.imageData = new byte[data.imageBuffer.remaining()];
                    data.imageBuffer.get(data.imageData);
                }
            }

            return data;
        }
    }

    /**
     * Runs on the handler thread for one acquired image: builds a PushData, caches it as the frame
     * to re-push, pushes it, and closes the image in every case.
     */
    private class ImageAvailableProcessRunnable implements Runnable {
        private static final String TAG = "ImageAvailableProcessRu";
        private final Image image;

        public ImageAvailableProcessRunnable(Image image) {
            this.image = image;
        }

        public void run() {
            if (image == null) {
                return;
            }
            try {
                PushData pushData = PushData.create(image);
                if (pushData != null && pushData.isDirect) {
                    // The plane buffer is only valid until the image is closed, so the cached
                    // frame keeps its own copy.
                    pushData.imageBuffer = copyDirectBuffer(pushData.imageBuffer);
                }
                if (pushData != null) {
                    mLastPushData = pushData;
                }
                if (mLastPushData != null) {
                    pushExternalDataFrame(mLastPushData);
                }
            } catch (Exception e) {
                Logger.e(TAG, "deal image error", e);
            } finally {
                // Closing frees a reader slot; with only two slots, an unclosed image would block
                // new ones.
                image.close();
            }
        }
    }

}
