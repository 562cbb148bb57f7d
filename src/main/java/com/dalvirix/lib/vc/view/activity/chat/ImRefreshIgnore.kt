/*
 * Shared no-op string callback; as an object, one instance serves every caller.
 */
package com.dalvirix.lib.vc.view.activity.chat

object ImRefreshIgnore : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
