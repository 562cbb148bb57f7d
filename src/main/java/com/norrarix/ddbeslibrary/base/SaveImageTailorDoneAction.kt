/*
 * Stateless singleton callback whose invoke is empty, so calling it does nothing.
 */
package com.norrarix.ddbeslibrary.base

object SaveImageTailorDoneAction : () -> Unit {
    override fun invoke() {
    }
}
