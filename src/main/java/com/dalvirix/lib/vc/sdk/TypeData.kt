package com.dalvirix.lib.vc.sdk

/**
 * One row of a multi-type list: type picks the binding, layoutId the row layout. A section
 * header carries its title in data and its rows in child; a conference row carries the entity.
 * Rows compare by identity, so removing a section's children removes exactly those rows.
 */
class TypeData(
    val type: Int,
    val layoutId: Int,
    val data: Any? = null,
    val child: List<TypeData>? = null
)
