/*
 * Serializable data class pairing a prompt and title, both defaulting to empty.
 */
package com.norrarix.ddbeslibrary.imbean

import java.io.Serializable

data class DetailReportContent(
    val prompt: String = "",
    val title: String = ""
) : Serializable
