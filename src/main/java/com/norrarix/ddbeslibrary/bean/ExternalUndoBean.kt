/*
 * Holds one company's identifiers, logo and name as plain data.
 */
package com.norrarix.ddbeslibrary.bean

/**
 * All four fields are non-null and have no defaults.
 */
data class ExternalUndoBean(
    val companyId: String,
    val externalId: String,
    val logo: String,
    val name: String
)
