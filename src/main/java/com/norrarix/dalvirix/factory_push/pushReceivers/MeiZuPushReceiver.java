/*
 * Receives broadcasts from the Meizu push library. Of its callbacks, only the registration result
 * does work: it hands the push id to PushUtil as a new token and logs it. Notification clicks and
 * arrivals just call the base receiver. Push switch, unregister, tag and alias status results are
 * received and ignored.
 */
package com.norrarix.dalvirix.factory_push.pushReceivers;

import android.content.Context;
import android.util.Log;

import com.norrarix.dalvirix.factory_push.PushUtil;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * <p>魅族推送广播</p>
 */
public class MeiZuPushReceiver extends MzPushMessageReceiver {

    @Override
    public void onNotificationClicked(Context context, MzPushMessage message) {
        super.onNotificationClicked(context, message);
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage message) {
        super.onNotificationArrived(context, message);
    }

    /**
     * Left empty: changes to the push switch status cause no action here.
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // Only the push id is read from the status object. It goes to PushUtil.INSTANCE on every
        // registration callback, with no check on its value.
        String pushId = registerStatus.getPushId();
        PushUtil.INSTANCE.takeNewToken(pushId);
        Log.i("推送", "===魅族获取regId===" + pushId);
    }

    /**
     * Unregister, tag and alias results are accepted and dropped, so nothing in the app follows
     * them.
     */
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }
}
