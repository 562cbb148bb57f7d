/*
 * Handles callbacks from the vivo push SDK. Each override first runs the base receiver's handling
 * and then logs the event. Only the registration-ID callback does more: it hands the new ID to
 * PushUtil as the push token. Pass-through and click callbacks only log.
 */
package com.norrarix.common.util.pushReceivers;

import android.content.Context;

import com.norrarix.common.util.PushUtil;
import com.norrarix.ddbeslibrary.utils.Loggerr;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        super.onTransmissionMessage(context, unvarnishedMessage);
        Loggerr.i("推送", "===收到透传通知===");
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        super.onNotificationMessageClicked(context, upsNotificationMessage);
        Loggerr.i("推送", "===收到通知点击回调===");
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        super.onReceiveRegId(context, regId);
        Loggerr.i("推送", "=位置2==vivo收到regid===" + regId);
        // The ID goes to takeNewToken exactly as the SDK delivered it, with no check here, so a
        // null or empty ID is passed on unchanged.
        PushUtil.INSTANCE.takeNewToken(regId);
    }

}
