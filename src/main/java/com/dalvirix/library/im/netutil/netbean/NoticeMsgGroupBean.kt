/*
 * Group notice whose context and data must be given, while the other fields may be null.
 */
package com.dalvirix.library.im.netutil.netbean

data class NoticeMsgGroupBean(
    val context: String,
    val data: String,
    val ext: String? = "",
    val subtitle: String? = "",
    val tempStatus: Long? = 0,
    val title: String? = ""
)
