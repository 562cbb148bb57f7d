/*
 * Holds a notice's title, subtitle, context, data, ext and status value.
 */
package com.dalvirix.library.im.netutil.netbean

/**
 * Every field has a default, so a notice can be built with no arguments.
 */
data class NoticeMessage(val context: String = "",
                         val data: String = "",
                         val ext: String = "",
                         val subtitle: String = "",
                         val title: String = "",
                         val tempStatus: Int = 0)
