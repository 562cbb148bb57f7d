/*
 * Callback receiving a clicked item's position; implementers choose the reaction.
 */
package com.norrarix.ddbeslibrary.utils

interface ItemClickListener {
    fun onItemClick(position: Int)
}
