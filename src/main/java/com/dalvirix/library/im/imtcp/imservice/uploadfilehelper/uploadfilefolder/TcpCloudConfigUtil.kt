/*
 * Hands out one shared cloud storage client config through a lazily created singleton; the config
 * itself is built once, under a class lock, on the first call.
 */
package com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.uploadfilefolder

import com.tencent.cos.xml.CosXmlServiceConfig

class TcpCloudConfigUtil private constructor() {

    private var config: CosXmlServiceConfig? = null

    fun getTencentCloudConfig(region: String, appId: String): CosXmlServiceConfig {
        if (config == null) {
            synchronized(TcpCloudConfigUtil::class.java) {
                if (config == null) {
                    // Only the first call's region is used; later calls return the cached config
                    // whatever region they pass.
                    config = CosXmlServiceConfig.Builder()
                        .isHttps(true)
                        .setRegion(region)
                        .setDebuggable(true)
                        .builder()
                }
            }
        }
        return config!!
    }

    companion object {

        /**
         * 单例初始化
         */
        val single_intance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TcpCloudConfigUtil()
        }
    }
}
