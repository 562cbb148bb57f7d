package com.norrarix.common.helper

/**
 * fragment resume 时调用的回调接口
 */
interface OnFragmentResumeListener {

    /**
     * Receives the index identifying which fragment was resumed.
     */
    fun onResumed(index: Int)
}
