/*
 * Empty callback that takes a String and always ignores it.
 */
package com.dalvirix.lib.vc.view.activity.chat

object InitLogicNoOpHandler2 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
