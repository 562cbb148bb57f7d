// Stand-in for android-pickers' OnMoreWheelListener (cn.addapp.pickers.listeners).
package cn.addapp.pickers.listeners

/** Told which row each column of a linked picker settled on. */
interface OnMoreWheelListener {
    fun onFirstWheeled(index: Int, item: String)
    fun onSecondWheeled(index: Int, item: String)
    fun onThirdWheeled(index: Int, item: String)
}
