/*
 * A no-op callback passed as the last argument of the deferred code-13 send.
 */
package com.dalvirix.lib.vc.view.activity.chat

object SingleCallActivityIgnoreNoAnswerCallback : (String) -> Unit {

    override fun invoke(msg: String) = Unit
}
