/*
 * Empty String callback that InitLogicUnansweredSendHandler passes last to audioVideoImMsgSend.
 */
package com.dalvirix.lib.vc.view.activity.chat

object InitLogicNoOpHandler3 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
