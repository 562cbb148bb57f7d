/*
 * Runs after a successful switch to voice: sends message 6 with empty content, logs it, then
 * switches the activity to voice.
 */
package com.dalvirix.lib.vc.view.activity.chat

internal class VoiceModeSwitchCallback(
    private val activity: SingleCallActivity
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        activity.sendMsg(6, "")
        activity.showLog("修改类型成功后，通知当前模式为语音模式")
        // The current communicating state is passed in, so the switch can depend on whether the
        // call is connected.
        activity.changeToVoice(activity.communicating)
    }
}
