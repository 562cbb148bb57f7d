/*
 * Stateless singleton callback; receives a string message and has an empty body.
 */
package com.norrarix.addressbook.view

object ActivityResultNoOpCallbackTwo : Function1<String, Unit> {
    override fun invoke(msg: String) {
    }

}
