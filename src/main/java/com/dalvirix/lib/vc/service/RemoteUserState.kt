/*
 * Media flags for one remote user, updated in place on the same object.
 */
package com.dalvirix.lib.vc.service

data class RemoteUserState(
    val userId: String,
    var enableVideo: Boolean,
    var enableAudio: Boolean,
    var onTopShow: Boolean = false,
)
