// Stand-in for Tencent COS XML's TransferConfig (com.tencent.cos.xml.transfer).
package com.tencent.cos.xml.transfer

/** Transfer settings; this store moves every object the same way, so there are none to set. */
class TransferConfig private constructor() {
    class Builder {
        fun build() = TransferConfig()
    }
}
