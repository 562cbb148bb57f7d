/*
 * Empty string callback, used where a result must be ignored.
 */
package com.dalvirix.lib.vc.view.activity.chat

internal object NoOpStringCallback : Function1<String, Unit> {

    override fun invoke(it: String) {
    }
}
