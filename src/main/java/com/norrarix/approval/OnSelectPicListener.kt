/*
 * Callbacks to preview a picture list at a position, or report a selection with its count.
 */
package com.norrarix.approval

interface OnSelectPicListener {

    fun onPreview(position: Int, picList: ArrayList<String>)

    fun onSelect(property: AprProperty, selectedCount: Int)

}
