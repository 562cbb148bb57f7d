package com.norrarix.ddbeslibrary.permissions

/**
 * The answer for one permission, or for several combined: [granted] when all are held,
 * [shouldShowRequestPermissionRationale] when a refused one may still be asked for again.
 */
data class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean = false
)
