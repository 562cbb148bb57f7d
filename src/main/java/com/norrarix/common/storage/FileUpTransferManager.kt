package com.norrarix.common.storage

object FileUpTransferManager {
    /**
     * Volatile covers only the map reference, not its contents.
     */
    @JvmField
    @Volatile
    var transManager = HashMap<String, Any>()

    /**
     * 共享的 CosService 实例
     */
    var instanceCosService: CosService? = null
}
