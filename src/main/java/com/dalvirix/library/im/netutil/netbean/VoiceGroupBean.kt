/*
 * Carries voice data with no defaults, so all three values are required.
 */
package com.dalvirix.library.im.netutil.netbean

data class VoiceGroupBean(
    val duration: Int,
    val url: String,
    val voiceId: String,
)
