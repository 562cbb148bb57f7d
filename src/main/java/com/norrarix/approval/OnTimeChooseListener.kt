/*
 * Callback interface reporting the index of a chosen time option.
 */
package com.norrarix.approval

interface OnTimeChooseListener {

    fun onChooseTime(index: Int)

}
