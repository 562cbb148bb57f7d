// Stand-in for Tencent COS XML's TransferStateListener (com.tencent.cos.xml.transfer).
package com.tencent.cos.xml.transfer

fun interface TransferStateListener {
    fun onStateChanged(state: TransferState)
}
