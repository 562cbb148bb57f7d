/*
 * Call message data; all fields have defaults, so Kotlin also generates a no-argument constructor.
 */
package com.dalvirix.library.im.netutil.netbean

data class CallMsgBean(
        val content:String = "",
        val metingId:String = "",
        val type:Int = 0)
