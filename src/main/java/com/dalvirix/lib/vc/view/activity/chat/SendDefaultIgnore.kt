/*
 * No-op singleton string callback that discards whatever string it receives.
 */
package com.dalvirix.lib.vc.view.activity.chat

object SendDefaultIgnore : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
