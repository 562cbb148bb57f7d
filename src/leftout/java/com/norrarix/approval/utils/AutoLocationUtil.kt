/*
 * Gets one successful POI location fix for the caller and then releases the app's shared location
 * service. autoLocation wraps the caller's listener in MyLocationListener, takes the service from
 * BaseApplication, initialises it, registers the wrapper, and asks for fine location permission.
 * The service is started only once that permission is granted. The object holds the service and
 * wrapper as shared state, and MyLocationListener stops and clears them after the first successful
 * POI result.
 */
package com.norrarix.approval.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.service.LocationCallback
import com.norrarix.ddbeslibrary.service.LocationResult
import com.norrarix.ddbeslibrary.service.LocationService
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.miravia.lib.cachedweb.LogUtil

object AutoLocationUtil {

    /**
     * A non-null value means a request is in progress. While it is set, further autoLocation calls
     * do nothing, and their listeners are never notified.
     */
    private var locationService: LocationService? = null
    /**
     * Kept so that the same wrapper instance can be unregistered in onPoiLocationResult.
     */
    private var locationListener: MyLocationListener? = null

    interface LocationListener {
        fun location(locationResult: LocationResult)
    }

    @SuppressLint("CheckResult")
    fun autoLocation(context: Activity, listener: LocationListener) {
        // Setup runs only while locationService is null. It is cleared after stopping, so
        // later calls locate again.
        if (locationService == null) {
            locationListener = MyLocationListener(listener)
            // The cast throws ClassCastException if the application is not a BaseApplication.
            locationService = (context.application as BaseApplication).locationService
            locationService?.apply {
                initLocation()
                registerListener(locationListener)
                setLocationOption(option)
            }
            // If permission is denied, only a toast is shown and start is never called, yet
            // locationService stays set, so later calls skip setup.
            PermissionUtils.requestPermissionActivity(context,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                "当前审批需要获取您的位置信息", { locationService?.start() },
                { context.toast("获取当前位置需要使用位置权限") })
        }
    }


    class MyLocationListener(private var mListener: LocationListener?) : LocationCallback {

        /**
         * Plain location results are ignored; only POI results reach the caller.
         */
        override fun onLocationResult(result: LocationResult) {
        }

        override fun onPoiLocationResult(result: LocationResult) {
            // Failed results are dropped and the service keeps running until a successful one
            // arrives.
            if (result.locationSuccess) {
                LogUtil.showLog("获取到审批定位信息 ${GsonUtil.toJson(result)}")
                mListener?.location(result)
                // Unregisters and stops before nulling, so the next autoLocation call registers a
                // fresh wrapper on a clean service.
                if (locationService != null) {
                    locationService!!.apply {
                        unregisterListener(locationListener)
                        stop()
                    }
                    locationService = null
                }
            }

        }
    }
}
