// Stand-in for Tencent COS XML's CosXmlServiceConfig (com.tencent.cos.xml).
package com.tencent.cos.xml

/** The service settings: region, https and debug logging. */
class CosXmlServiceConfig private constructor(val region: String, val isHttps: Boolean, val isDebuggable: Boolean) {
    class Builder {
        private var region = ""
        private var https = true
        private var debuggable = false

        fun isHttps(https: Boolean) = apply { this.https = https }
        fun setRegion(region: String?) = apply { this.region = region ?: "" }
        fun setDebuggable(debuggable: Boolean) = apply { this.debuggable = debuggable }
        fun builder() = CosXmlServiceConfig(region, https, debuggable)
    }
}
