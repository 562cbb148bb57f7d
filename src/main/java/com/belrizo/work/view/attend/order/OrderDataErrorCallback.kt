/*
 * A single stateless instance that takes a message and ignores it.
 */
package com.belrizo.work.view.attend.order

object OrderDataErrorCallback : (String) -> Unit {
    override fun invoke(msg: String) {
    }
}
