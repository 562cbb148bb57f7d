/*
 * Callback that accepts a String argument and does nothing with it.
 */
package com.dalvirix.lib.vc.view.activity.chat

object InitLogicNoOpHandler4 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
