package com.dalvirix.lib.vc.sdk.sdkadapter.remoteuser;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Which remote user's stream is drawn into which view: starts and stops the engine's remote
 * views as users' videos come and go.
 */
public class TRTCRemoteUserManager {

    private final TRTCCloud mTRTCCloud;
    private final boolean mIsCustomCaptureAndRender;
    /** "userId/streamType" -> the view showing it */
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<>();
    /** the user whose stream leads a cloud mix */
    private String mMixUserId = "";

    public TRTCRemoteUserManager(TRTCCloud trtcCloud, boolean isCustomCaptureAndRender) {
        mTRTCCloud = trtcCloud;
        mIsCustomCaptureAndRender = isCustomCaptureAndRender;
    }

    public void setMixUserId(String userId) {
        mMixUserId = userId == null ? "" : userId;
    }

    public String getMixUserId() {
        return mMixUserId;
    }

    public void remoteUserVideoAvailable(String userId, int streamType, TXCloudVideoView view) {
        mRemoteViews.put(key(userId, streamType), view);
        mTRTCCloud.startRemoteView(userId, streamType, view);
    }

    public void remoteUserVideoUnavailable(String userId, int streamType) {
        if (mRemoteViews.remove(key(userId, streamType)) != null) {
            mTRTCCloud.stopRemoteView(userId, streamType);
        }
    }

    /** Stops every stream of a user who left. */
    public void removeRemoteUser(String userId) {
        for (Iterator<String> it = mRemoteViews.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            if (key.startsWith(userId + "/")) {
                it.remove();
                mTRTCCloud.stopRemoteView(userId, Integer.parseInt(key.substring(userId.length() + 1)));
            }
        }
    }

    public void destroy() {
        for (String key : new ArrayList<>(mRemoteViews.keySet())) {
            int slash = key.lastIndexOf('/');
            mTRTCCloud.stopRemoteView(key.substring(0, slash), Integer.parseInt(key.substring(slash + 1)));
        }
        mRemoteViews.clear();
    }

    private static String key(String userId, int streamType) {
        return userId + "/" + streamType;
    }
}
