/*
 * Progress callback for the cover image upload; both values are ignored.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

internal object ShotUploadProgress : Function2<Long, Long, Unit> {

    override fun invoke(p1: Long, p2: Long) {
    }

}
