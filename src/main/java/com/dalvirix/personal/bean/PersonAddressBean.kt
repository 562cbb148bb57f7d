/*
 * Holds one address text and whether it is currently selected.
 */
package com.dalvirix.personal.bean

data class PersonAddressBean(
    var address: String = "",
    var isSelected:Boolean = false
)
