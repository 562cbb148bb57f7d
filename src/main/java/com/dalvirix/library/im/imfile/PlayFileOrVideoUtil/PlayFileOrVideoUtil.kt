/*
 * Starts the X5 browser core and the TBS file reader engine from an application context. It also
 * records in BaseApplication whether the file engine started.
 */
package com.dalvirix.library.im.imfile.PlayFileOrVideoUtil

import android.content.Context

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.tencent.smtt.sdk.QbSdk
import com.tencent.tbs.reader.TbsFileInterfaceImpl

import java.util.HashMap

object PlayFileOrVideoUtil {

    fun initConfiguration(applicationContext: Context) {
        // These flags go to initTbsSettings before initX5Environment runs.
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        //初始化腾讯x5内核
        QbSdk.initTbsSettings(map)
        Logger.i("----X5内核----", "---开始初始化---")
        // Allows the core to be downloaded without Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.initX5Environment(applicationContext, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {

            }

            override fun onViewInitFinished(isX5Core: Boolean) {
                Logger.i("----X5内核----", "---x5内核加载成功？${isX5Core}---")
            }
        })
        //文件初始授权码配置
        TbsFileInterfaceImpl.setLicenseKey("YOUR_TBS_LICENSE_KEY")
        //初始化SDK所有引擎
        TbsFileInterfaceImpl.initEngineAsync(applicationContext){ msgWhat, msgObj, ext ->
            if (msgWhat != null && msgWhat == 7002) {
                // Only message code 7002 is handled; its object is read as an Int, where 0 counts
                // as success and any other value as failure.
                val iRet = msgObj as Int
                //记录文件内核
                BaseApplication.setPreFileSdkInitIsOk(iRet == 0)
            }
        }
    }
}
