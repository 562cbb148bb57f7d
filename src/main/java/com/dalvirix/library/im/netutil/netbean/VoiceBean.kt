/*
 * Holds a voice clip's duration, URL and id; every field has a default.
 */
package com.dalvirix.library.im.netutil.netbean

data class VoiceBean(
    val duration: Int = 0,
    val url: String = "",
    val voiceId: String = "",
)
