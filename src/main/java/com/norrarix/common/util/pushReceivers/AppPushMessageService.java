/*
 * Push data-message service whose only override calls the base processMessage, so incoming
 * messages get the library's default handling.
 */
package com.norrarix.common.util.pushReceivers;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class AppPushMessageService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
