/*
 * Callback interface with a single onSelect method receiving a chosen AprProperty.
 */
package com.norrarix.approval

interface OnSelectNodeListener {
    fun onSelect(property: AprProperty)
}
