/*
 * A no-op callback passed as the last argument of the direct code-13 send.
 */
package com.dalvirix.lib.vc.view.activity.chat

object SingleCallActivityIgnoreNoAnswerLogCallback : (String) -> Unit {

    override fun invoke(msg: String) = Unit
}
