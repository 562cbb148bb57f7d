/*
 * Progress callback that takes two Long values and ignores them.
 */
package com.norrarix.message.view.tcpimpages

class OnActivityResultNoopProgress : (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) {

    }
}
