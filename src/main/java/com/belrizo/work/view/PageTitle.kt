/*
 * Holds a page title with optional isHave and date strings, both nullable.
 */
package com.belrizo.work.view

data class PageTitle(
    val title: String,
    val isHave: String?,
    val date: String?
)
