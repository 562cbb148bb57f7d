/*
 * Holds mini-program share fields, all with defaults; path is private, unlike the others.
 */
package com.norrarix.ddbeslibrary.base

data class MiniProgramBean(
    val description: String="",
    val hdImageData: String="",
    val miniProgramType: Int=0,
    private val path: String="",
    val programPath: String="",
    val title: String="",
    val userName: String="",
    val webpageUrl: String=""
)
