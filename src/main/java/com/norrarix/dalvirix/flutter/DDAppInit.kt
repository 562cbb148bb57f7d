/*
 * Runs app start-up steps once the privacy notice has been read. initApp sets the picture
 * selector's image engine, then calls requestPermission. requestPermission saves a device id,
 * records a device/database model string and version values, calls XUtil.initBugly, fetches a
 * storage session and opens the IM service, in that order. If LoginHelper.isReadPrivacy is false,
 * only the image engine is set. The device id is kept both in the private imei field and in MMKV
 * under "imei".
 */
package com.norrarix.dalvirix.flutter

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.dbope.DalviRixDbManager
import com.dravotia.rtcmeeting.utils.logger
import com.norrarix.common.helper.LoginHelper
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.storage.FileStorage
import com.norrarix.ddbeslibrary.VersionConfig
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.TencentSessionBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.UploadFileService
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.DeviceIdUtil
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.GlideEngine
import com.luck.picture.lib.config.PictureSelectionConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object DDAppInit {
    private var imei = ""

    fun initApp(context: Context, vm: FlutterHomeViewModel) {
        initImageLoader()
        requestPermission(context, vm)
    }

    /**
     * Installs GlideEngine only when no image engine is set, so an engine set earlier or elsewhere
     * is kept.
     */
    private fun initImageLoader() {
        if (PictureSelectionConfig.imageEngine == null) {
            PictureSelectionConfig.imageEngine = GlideEngine.createGlideEngine()
        }
    }

     fun requestPermission(context: Context, vm: FlutterHomeViewModel) {
        // Every step below needs the privacy flag; without it the call does nothing.
        if (LoginHelper.isReadPrivacy(context)) {
            // Runs first so the "imei" value is already in MMKV when getDeviceVersion logs it.
            dealPhoneImeiPermission(context)
            getDeviceVersion(context)
            XUtil.initBugly()
            getPanBucket()
            initTBS(context)
        }
    }

    fun getDeviceVersion(context: Context) {
        // A non-Activity context, such as the application context, skips the whole body, leaving
        // deviceModel and the version keys unchanged.
        if (context is Activity) {
            val version =
                DalviRixDbManager.getInstance(context)?.getReadableDatabase(context)?.version
            // Appends "/dbv_" and the database version to the platform info, e.g.
            // "<platform>/dbv_12". A null manager or database yields "/dbv_null" through the
            // string template.
            ConsValue.deviceModel = DeviceUtil.getPlatformInfo(context) + "/dbv_$version"
            logger("deviceModel info = " + ConsValue.deviceModel)

            // Writes the fixed name "5.2.0" and code 907 on every call, overwriting earlier
            // values.
            MMKVUtil.saveString("version_name", "5.2.0")
            MMKVUtil.saveInt("version_code", 907)
            val config = VersionConfig()
            logger("保存应用功能版本号: deviceImei = ${MMKVUtil.getString("imei")}, vName = ${config.versionName} , vCode =${config.versionCode} , vCode2 =${config.versionCode2} ,deviceModel = ${ConsValue.deviceModel}")
        }
    }

    fun getPanBucket() {
        // The request runs on an IO thread and delivers to the main thread. Only a successful
        // result is stored, via FileStorage.setCosSession; the error and completion callbacks have
        // empty bodies.
        UploadFileService.getPanTencentSessionV2().compose(ErrorTransformer.getInstance())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : BaseSubscriber<TencentSessionBean>() {
                    override fun onNext(result: TencentSessionBean) {
                        FileStorage.setCosSession(result)
                    }

                    override fun onError(ex: ApiException) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    fun initTBS(context: Context) {
        (context.applicationContext as BaseApplication).initConfig()
        // The IM service is opened through the ARouter path "/lib_im/service/im" only while
        // BaseApplication reports the TCP IM service as not running.
        if (!BaseApplication.tcpImServiceIsRunning) {
            val imService = ARouter.getInstance().build("/lib_im/service/im").navigation();
            (imService as RouteServiceProvider).openPage("initTBS", Bundle())
        }
    }

     fun dealPhoneImeiPermission(context: Context) {
        // From API 29 (Q) on, getDeviceId is called with false as a second argument; older
        // versions use the one-argument form.
        imei = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DeviceIdUtil.getDeviceId(context, false)
        } else {
            DeviceIdUtil.getDeviceId(context)
        }
        MMKVUtil.saveString("imei", imei)
    }

    fun initJpush(context: Context, vm: FlutterHomeViewModel) {
    }

}
