/*
 * Immutable record of one shared file's URI, display name and MIME type.
 */
package com.norrarix.dalvirix

import android.net.Uri

data class SharedFileItem(
    val uri: Uri,
    val name: String,
    val mimeType: String?
)
