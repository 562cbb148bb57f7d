/*
 * Progress callback over two Long values whose body does nothing.
 */
package com.norrarix.message.view.tcpimpages

internal object ProgressIgnoringHandler: Function2<Long, Long,Unit>{
    override fun invoke(p1: Long, p2: Long) {
        //ignore
    }
}
