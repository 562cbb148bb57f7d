/*
 * Progress callback for video compression that ignores every reported value.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

internal object CompressProgress : Function1<Float, Unit> {

    override fun invoke(progress: Float) {
    }

}
