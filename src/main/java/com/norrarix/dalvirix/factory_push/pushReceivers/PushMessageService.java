/*
 * Receives pass-through data messages from the HeyTap push library's compatible service.
 * processMessage forwards each message to the base class with the application context in place of
 * the given one.
 */
package com.norrarix.dalvirix.factory_push.pushReceivers;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

/**
 * <p>OPPO推送后台SDK</p>
 * oppo推送SDK 服务转发接收器
 */
public class PushMessageService extends CompatibleDataMessageCallbackService {

    /**
     * 应用接收消息到达事件
     *
     * @param context     context
     * @param dataMessage mcs下发的透传消息对象
     */
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
        dataMessage.getContent();
    }
}
