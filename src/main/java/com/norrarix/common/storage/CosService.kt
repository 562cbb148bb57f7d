/*
 * Extends the COS simple service so credentials and network settings can change after it is built:
 * init installs the given provider, updateProvider swaps in a provider made from a fresh session's
 * temporary keys and expiry, and updateConfig rebuilds the network client.
 */
package com.norrarix.common.storage

import android.content.Context
import com.norrarix.ddbeslibrary.bean.TencentSessionBean
import com.norrarix.ddbeslibrary.utils.MyCredentialProvider
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService

class CosService(context: Context, configuration: CosXmlServiceConfig, private var provider: MyCredentialProvider) :
    CosXmlSimpleService(context.applicationContext, configuration) {

    init {
        credentialProvider = provider
    }

    fun updateProvider(session: TencentSessionBean) {
        credentialProvider = MyCredentialProvider(
            session.credentials.tmpSecretId,
            session.credentials.tmpSecretKey,
            session.credentials.sessionToken,
            session.expiredTime
        )
    }

    fun updateConfig(config: CosXmlServiceConfig?) {
        // A null config leaves the current network client in place.
        if (config != null) {
            setNetworkClient(config)
        }
    }
}
