package com.dalvirix.library.im.netutil

// Default failure callback; ignores the message.
internal object OffLineSessionListNoOp : (String) -> Unit {
    /**
     * Holds no state, so one shared instance can serve every request.
     */
    override fun invoke(message: String) {


    }

}
