/*
 * Empty string callback, passed as SendDefaultTypeCallback's failure handler.
 */
package com.dalvirix.lib.vc.view.activity.chat

internal object NoOpStringCallbackOther : Function1<String, Unit> {

    override fun invoke(it: String) {
    }
}
