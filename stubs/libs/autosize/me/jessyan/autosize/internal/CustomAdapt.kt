// Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize).
package me.jessyan.autosize.internal

/**
 * A screen that implements this is scaled so that its width (isBaseOnWidth true) or its height
 * (false) measures getSizeInDp() dp.
 */
interface CustomAdapt {
    fun isBaseOnWidth(): Boolean
    fun getSizeInDp(): Float
}
