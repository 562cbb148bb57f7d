/*
 * Empty string callback; it accepts any string and does nothing.
 */
package com.dalvirix.lib.vc.view.activity.chat

internal object NoOpStringCallbackLast : Function1<String, Unit> {

    override fun invoke(it: String) {
    }
}
