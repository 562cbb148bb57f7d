/*
 * Receives push SDK callbacks but acts on only one. When registration reports a push id, it hands
 * that id to PushUtil.takeNewToken and logs it. The tag, alias, switch and unregister status
 * callbacks are empty, so those results are dropped. The two notification callbacks only call the
 * base class, which leaves click and arrival handling to the SDK's defaults.
 */
package com.norrarix.common.util.pushReceivers;

import android.content.Context;

import com.norrarix.common.util.PushUtil;
import com.norrarix.ddbeslibrary.utils.Loggerr;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MeiZuPushReceiver extends MzPushMessageReceiver {
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // The id is passed to takeNewToken exactly as the status returns it; no null or empty
        // check is made here.
        String pushId = registerStatus.getPushId();
        PushUtil.INSTANCE.takeNewToken(pushId);

        Loggerr.i("推送", "===魅族获取regId===" + pushId);
    }

    /**
     * Left empty, so tag subscription results are ignored, as are the alias, push switch and
     * unregister results below.
     */
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationClicked(context, mzPushMessage);
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationArrived(context, mzPushMessage);
    }
}
