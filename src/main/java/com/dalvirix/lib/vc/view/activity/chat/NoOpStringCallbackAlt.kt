/*
 * Empty string callback; every invocation is ignored without side effects.
 */
package com.dalvirix.lib.vc.view.activity.chat

internal object NoOpStringCallbackAlt : Function1<String, Unit> {

    override fun invoke(it: String) {
    }
}
