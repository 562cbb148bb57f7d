/*
 * A no-op callback passed as the last callback argument of the direct code-12 send.
 */
package com.dalvirix.lib.vc.view.activity.chat

object SingleCallActivityIgnoreCallback : (String) -> Unit {

    override fun invoke(msg: String) = Unit
}
