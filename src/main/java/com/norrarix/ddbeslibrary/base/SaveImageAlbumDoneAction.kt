/*
 * Stateless singleton callback whose invoke is empty, so calling it has no effect.
 */
package com.norrarix.ddbeslibrary.base

object SaveImageAlbumDoneAction : () -> Unit {
    override fun invoke() {
    }
}
