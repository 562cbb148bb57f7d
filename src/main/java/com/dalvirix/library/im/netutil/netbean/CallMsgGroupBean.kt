/*
 * Same fields as CallMsgBean, but none has a default, so each must be passed.
 */
package com.dalvirix.library.im.netutil.netbean

data class CallMsgGroupBean(
        val content:String,
        val metingId:String,
        val type:Int)
