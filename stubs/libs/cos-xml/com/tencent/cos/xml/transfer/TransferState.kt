// Stand-in for Tencent COS XML's TransferState (com.tencent.cos.xml.transfer).
package com.tencent.cos.xml.transfer

/** Where a transfer stands. Tasks start WAITING, run IN_PROGRESS and end COMPLETED, FAILED or CANCELED. */
enum class TransferState {
    WAITING, IN_PROGRESS, PAUSED, RESUMED_WAITING, COMPLETED, FAILED, CANCELED, CONSTRAINED, UNKNOWN;

    companion object {
        /** This store has no queue of its own: a queued task is simply waiting. */
        @JvmField
        val WAITING_IN_QUEUE = WAITING

        /** A removed task is reported as cancelled. */
        @JvmField
        val DELETED = CANCELED
    }
}
