/*
 * Handles callbacks from a vendor push SDK. Arriving messages are logged, a tap opens an app,
 * command results go to the base class, and registration results yield a token. On a successful
 * register command, the first command argument is taken as the registration id and, if it is
 * non-empty, handed to PushUtil.takeNewToken, the same call the other receiver makes. Every
 * override calls the base class first, so the SDK's default behavior runs before the extra logic
 * here.
 */
package com.norrarix.common.util.pushReceivers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.norrarix.common.util.PushUtil;
import com.norrarix.ddbeslibrary.utils.Loggerr;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    /**
     * Logs the topic, the intent_uri extra and the alias of each arriving message, and does
     * nothing else.
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        Loggerr.i("推送消息", "===接收到=miPushMessage.getTopic()===" + miPushMessage.getTopic());
        Loggerr.i("推送消息", "===接收到=message.getExtra().get(\"intent_uri\")===" + miPushMessage.getExtra().get("intent_uri"));
        Loggerr.i("推送消息", "===接收到=message.getAlias()===" + miPushMessage.getAlias());
    }

    /**
     * Any tap opens the launch activity of package com.norrarix.dalvirix, whatever the message
     * content is.
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.norrarix.dalvirix");
        context.startActivity(intent);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
    }

    /**
     * Example: command "register", result code 0 and arguments ["r1", "c1"] give regId "r1". The
     * method then logs success and the id and calls takeNewToken("r1"). Any command other than
     * "register" does nothing after the base call.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // A null list or an empty list leaves regId null. In that case a success is still logged
        // but no token is passed on.
        String regId = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;
        String clientId = (arguments != null && arguments.size() > 1) ? arguments.get(1) : null;
        if ("register".equals(command)) {
            // Zero counts as success; any other code logs that code and the SDK's reason instead.
            if (miPushCommandMessage.getResultCode() == 0) {
                Loggerr.i("===小米推送注册===","成功了");
                // Skips both null and empty ids, so takeNewToken never receives one from this
                // receiver.
                if (regId != null && !regId.isEmpty()) {
                    Loggerr.i("===小米推送注册===","==获取RegId="+regId);
                    PushUtil.INSTANCE.takeNewToken(regId);
                }
            }else {
                Loggerr.i("===小米推送注册===","失败了"+miPushCommandMessage.getResultCode()+"::"+miPushCommandMessage.getReason());
            }
        }
    }
}
