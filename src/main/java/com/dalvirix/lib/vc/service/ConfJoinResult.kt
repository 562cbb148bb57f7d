/*
 * Carries a join result: an integer appid and a nullable sig.
 */
package com.dalvirix.lib.vc.service

data class ConfJoinResult(
    val appid: Int,
    val sig: String?,
)
