/*
 * String callback, argument unused, that sends message type 6 with empty content, logs, then
 * switches the activity to voice mode.
 */
package com.dalvirix.lib.vc.view.activity.chat

class ModeChangeHandler(
    private val activity: SingleCallActivity,
) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.sendMsg(6, "")
        activity.showLog("修改类型成功后，通知当前模式为语音模式")
        activity.changeToVoice(activity.communicating)
    }
}
