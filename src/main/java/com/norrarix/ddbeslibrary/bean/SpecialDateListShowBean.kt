/*
 * Holds one list row as four mutable strings: date, week, new and old.
 */
package com.norrarix.ddbeslibrary.bean

data class SpecialDateListShowBean(
    var date: String,
    var week: String,
    var new: String,
    var old: String
)
