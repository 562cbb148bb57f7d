/*
 * One shared error handler that drops the message and does nothing.
 */
package com.belrizo.work.view.attend.order

object OrderDataErrorIgnoredListener : (String) -> Unit {
    override fun invoke(msg: String) {
        
    }
}
