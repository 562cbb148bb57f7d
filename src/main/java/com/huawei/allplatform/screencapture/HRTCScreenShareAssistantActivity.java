/*
 * Shows the system screen-capture consent prompt, passes the outcome toward
 * HRTCScreenShareManager, and then closes itself. A granted result becomes a MediaProjection at
 * once. On Android Q or later with a target SDK of Q or higher, the result code and data go
 * instead to HRTCScreenShareService, started in the foreground. Denial, a failure to launch the
 * prompt or read the result, and destruction before any result all report a null projection.
 * mHasResult marks that the outcome was handled, so onDestroy does not report again.
 */
package com.huawei.allplatform.screencapture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.huawei.allplatform.utils.logger.Logger;

/**
 * 申请屏幕共享权限的Activity.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class HRTCScreenShareAssistantActivity extends Activity {

    private static final String TAG = "ScreenShareActivity";

    /**
     * Request code matched in onActivityResult; results for other codes are ignored.
     */
    private static final int PERMISSION_CODE = 100;

    private MediaProjectionManager mMediaProjectionManager;

    /**
     * Set once the outcome has been handled, whether it was passed on or reported as null;
     * onDestroy checks it.
     */
    private volatile boolean mHasResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests no title bar; this must come before any content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Reset on each creation, so a recreated activity counts as not yet answered.
        mHasResult = false;

        mMediaProjectionManager =
                (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
        // If the capture prompt cannot be launched, null is reported and the activity closes;
        // mHasResult is set, so onDestroy does not report null again.
        try {
            startActivityForResult(captureIntent, PERMISSION_CODE);
        } catch (Exception e) {
            Logger.e(TAG, "onCreate: " + e.toString());
            Logger.i(TAG, "setMediaProjection: null");
            HRTCScreenShareManager.getInstance().setMediaProjection(null);
            mHasResult = true;
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores results from other requests and does not finish the activity.
        if (requestCode != PERMISSION_CODE) {
            return;
        }

        try {
            if (resultCode == RESULT_OK) {
                // Before Q the projection is created here directly from the result.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    Logger.i(TAG, "setMediaProjection: get data");
                    HRTCScreenShareManager.getInstance().setMediaProjection(
                            mMediaProjectionManager.getMediaProjection(resultCode, data));
                } else {
                    if (getApplicationContext().getApplicationInfo().targetSdkVersion
                            >= Build.VERSION_CODES.Q) {
                        // Android 10 及以上且 targetSdkVersion >= 29 时，把授权结果交给前台服务
                        // HRTCScreenShareService 处理
                        Logger.i(TAG, "onActivityResult: satrt HRTCScreenShareService");
                        Intent intent = new Intent(getApplicationContext(), HRTCScreenShareService.class);
                        intent.putExtra("code", resultCode);
                        intent.putExtra("data", data);
                        startForegroundService(intent);
                    } else {
                        Logger.i(TAG, "setMediaProjection: get data");
                        HRTCScreenShareManager.getInstance().setMediaProjection(
                                mMediaProjectionManager.getMediaProjection(resultCode, data));
                    }
                }
            } else { // not RESULT_OK
                Logger.i(TAG, "setMediaProjection: null");
                HRTCScreenShareManager.getInstance().setMediaProjection(null);
            }
        } catch (Exception e) {
            Logger.e(TAG, "onActivityResult: " + e.toString());
            Logger.i(TAG, "setMediaProjection: null");
            HRTCScreenShareManager.getInstance().setMediaProjection(null);
        }

        // Marks the outcome as handled on every path through the try, including the foreground
        // service hand-off, before finishing.
        mHasResult = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        Logger.i(TAG, "onDestroy: " + mHasResult);
        // Covers an activity that ends before a result arrives, so the manager still learns that
        // there is no projection.
        if (!mHasResult) {
            Logger.i(TAG, "setMediaProjection: null");
            HRTCScreenShareManager.getInstance().setMediaProjection(null);
        }
        super.onDestroy();
    }
}
