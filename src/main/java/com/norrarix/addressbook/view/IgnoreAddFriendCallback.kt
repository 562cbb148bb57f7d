/*
 * Stateless singleton callback that takes a string and has an empty body.
 */
package com.norrarix.addressbook.view

object IgnoreAddFriendCallback : Function1<String, Unit> {
    override fun invoke(it: String) {
    }

}
