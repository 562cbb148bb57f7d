/*
 * A callback interface that reports a contact selection by list position.
 */
package com.norrarix.addressbook.view

interface OnContactSelectListener {
    fun onSelect(position: Int)
}
