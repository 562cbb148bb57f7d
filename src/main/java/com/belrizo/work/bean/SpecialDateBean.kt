/*
 * Pairs a date string with a mutable selection flag; Serializable allows Java serialization.
 */
package com.belrizo.work.bean

import java.io.Serializable

data class SpecialDateBean(
    var date: String,
    var isSelected: Boolean = false
) : Serializable
