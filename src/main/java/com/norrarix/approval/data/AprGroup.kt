/*
 * Groups approval items under one title.
 */
package com.norrarix.approval.data

/**
 * items is nullable, so callers must handle null as well as an empty list.
 */
data class AprGroup(
    val items: List<AprItem>?,
    val title: String
)
