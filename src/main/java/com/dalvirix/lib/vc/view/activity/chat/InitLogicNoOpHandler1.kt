/*
 * Empty String callback that InitLogicSendHandler passes last to audioVideoImMsgSend.
 */
package com.dalvirix.lib.vc.view.activity.chat

object InitLogicNoOpHandler1 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
