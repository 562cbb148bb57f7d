/*
 * A string callback that ignores its message and does nothing.
 */
package com.norrarix.approval

internal object InitLogic3Callback : Function1<String, Unit>{
    override fun invoke(msg: String) {
    }
}
