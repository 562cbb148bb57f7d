/*
 * Describes one button as a Serializable data class whose fields all have defaults.
 */
package com.norrarix.ddbeslibrary.imbean

import java.io.Serializable

/**
 * body and needToSignature are the only mutable fields, so they can change after construction.
 */
data class DataBeanButton(
    val colorType: Int = 0,
    val name: String = "",
    val apiUrl: String = "",
    var body: String = "",
    val methodType: Int = 0,
    val resultTitle: String = "",
    val resultColorType: Int = 0,
    val buttonId: Int = 0,
    var needToSignature: Boolean = false

) : Serializable {
}
