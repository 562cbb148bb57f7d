/*
 * Callback interface delivering one chosen AprProperty through onSelect.
 */
package com.norrarix.approval

interface OnSelectMateListener {
    fun onSelect(property: AprProperty)
}
