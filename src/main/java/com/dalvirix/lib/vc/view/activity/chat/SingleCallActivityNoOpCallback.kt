/*
 * A no-op callback passed as the last argument of the deferred code-12 send.
 */
package com.dalvirix.lib.vc.view.activity.chat

object SingleCallActivityNoOpCallback : (String) -> Unit {

    override fun invoke(msg: String) = Unit
}
