/*
 * Shared stateless callback that takes two Longs and does nothing.
 */
package com.belrizo.work.view.fragment

object AttendFragmentResultNoOp : (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) {
    }
}
