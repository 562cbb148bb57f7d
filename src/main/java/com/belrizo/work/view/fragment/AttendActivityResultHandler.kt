/*
 * Singleton (Long, Long) callback, so every caller shares one instance.
 */
package com.belrizo.work.view.fragment

internal object AttendActivityResultHandler: (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) {
    }
}
