/*
 * Receives broadcasts from the Xiaomi push library. When a notification arrives, its fields are
 * logged one by one. The registration result is taken from the command arguments, and its id goes
 * to PushUtil as a new token only when registration succeeded with a non-empty id. Clicks and
 * other command results just call the base receiver.
 */
package com.norrarix.dalvirix.factory_push.pushReceivers;

import android.content.Context;
import android.util.Log;

import com.norrarix.dalvirix.factory_push.PushUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米推送广播
 */
public class MiPushReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);

        // Logging only: after the base call, the arrived message is read for these four values and
        // nothing else.
        Log.i("推送消息", "===接收到=miPushMessage.getTopic()===" + message.getTopic());
        Log.i("推送消息", "===接收到=message.getExtra().get(\"intent_uri\")===" + message.getExtra().get("intent_uri"));
        Log.i("推送消息", "===接收到=message.getAlias()===" + message.getAlias());
        Log.i("推送消息", "===接收到=message.getContent()===" + message.getContent());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        super.onCommandResult(context, commandMessage);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandMessage) {
        super.onReceiveRegisterResult(context, commandMessage);
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        // Arguments are positional, with index 0 holding the reg id and index 1 the alias. A null
        // or short list gives null, so a one-element list yields a reg id but no alias.
        String regId = arguments != null && arguments.size() > 0 ? arguments.get(0) : null;
        String alias = arguments != null && arguments.size() > 1 ? arguments.get(1) : null;
        // Results for commands other than "register" pass through without any logging or token
        // handling.
        if ("register".equals(command)) {
            // A result code of 0 counts as success. Any other code is logged with its reason, and
            // no token is passed on.
            if (commandMessage.getResultCode()
                    == 0L) {
                Log.i("===小米推送注册===", "成功了");
                // A missing or empty id is never forwarded, so PushUtil receives a token only from
                // a successful registration that reported one.
                if (regId != null && !regId.isEmpty()) {
                    Log.i("===小米推送注册===", "==获取RegId=" + regId);
                    PushUtil.INSTANCE.takeNewToken(regId);
                }
            } else {
                Log.i("===小米推送注册===", "失败了" + commandMessage.getResultCode() + "::" + commandMessage.getReason());
            }
        }
    }
}
