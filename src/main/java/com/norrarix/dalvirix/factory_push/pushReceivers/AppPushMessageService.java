/*
 * Receives pass-through data messages from the HeyTap push library. processMessage adds nothing of
 * its own and passes each message, with the caller's context, to the base service.
 */
package com.norrarix.dalvirix.factory_push.pushReceivers;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

/**
 * oppo推送SDK 服务转发接收器
 */
public class AppPushMessageService extends DataMessageCallbackService {

    /**
     * 应用接收消息到达事件
     *
     * @param context     context
     * @param dataMessage mcs下发的透传消息对象
     */
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
