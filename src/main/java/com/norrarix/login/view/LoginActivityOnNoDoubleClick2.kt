/*
 * Int callback that ignores its argument and does nothing.
 */
package com.norrarix.login.view

internal object LoginActivityOnNoDoubleClick2 : (Int) -> Unit {
    override fun invoke(it: Int) {
    }
}
