/*
 * Obtains the device position from the platform location service and turns it into a place name
 * that is posted to SuperLiveDataManager.getLocationResult as a one-off event. getLocation tries
 * cached last-known positions first and falls back to live updates, while getCurrentLocation
 * always starts live updates. Both pick a provider, preferring network over GPS, and show a dialog
 * leading to the system location settings when neither is enabled. Live updates run through up to
 * two MyLocationListener instances held in the object's fields; the first to report cancels the
 * other and hands its position to getLocationAddress, which geocodes off the main thread and
 * records latitude, longitude and address. A third entry point registers a caller-supplied
 * listener that the caller must later pass to removeListener.
 */
package com.norrarix.common.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import com.norrarix.common.widget.CommonDialog
import com.norrarix.ddbeslibrary.base.customlivedata.SuperLiveDataManager
import com.norrarix.ddbeslibrary.base.customlivedata.base.postOneOff
import com.norrarix.ddbeslibrary.utils.AppManager
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A singleton, so the two listener fields and the stored position are shared by every caller and
 * each new fetch replaces what the previous one set up.
 */
object LocationUtils {

    /**
     * Listener on the preferred provider. It is unregistered and replaced on each new fetch, and
     * MyLocationListener compares against it by identity to tell which of the pair fired.
     */
    private var firstListener: MyLocationListener? = null
    /**
     * Listener on the alternative provider, or on the same provider as firstListener when only one
     * provider is enabled.
     */
    private var secondListener: MyLocationListener? = null
    /**
     * Assigned by each fetch method after its permission check and read by removeListener and
     * MyLocationListener. Calling removeListener before any fetch has assigned it throws, because
     * the lateinit property is still uninitialized.
     */
    private lateinit var locationManager: LocationManager

    /** The last position getLocationAddress resolved, with its place name. */
    var latitude = 0.0
        private set
    var longitude = 0.0
        private set
    /**
     * Place name from the latest successful geocode. It stays empty until one succeeds, and
     * becomes empty if the chosen address line is null.
     */
    private var address = ""

    fun getAddress() = address

    // 从系统获得位置相关的服务, 优先使用上次位置, 没有时开启位置监听
    fun getLocation(context: Context) {
        // The request goes ahead when either fine or background location permission is granted.
        // Only when both are missing does it log and return, and in that case no result event is
        // posted at all.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.d("test","记录位置-获取经纬度没有位置权限")
        } else {
            locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Only enabled providers are listed, so a provider turned off in settings is never
            // chosen.
            val providers = locationManager.getProviders(true)
            var locationProvider: String? = null //创建位置提供者
            //如果是网络定位
            locationProvider = if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                LocationManager.NETWORK_PROVIDER //获取网络定位提供者
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                //如果是GPS定位
                LocationManager.GPS_PROVIDER //获取GPS定位提供者
            } else {
                // 当没有可用的位置提供器时，弹窗提示用户去开启定位服务
                Log.d("test","记录位置-获取经纬度没有打开gps")
                // Reached when neither network nor GPS is enabled. The method returns after
                // showing the dialog and requests nothing, even if the user then turns location
                // on, so the caller has to call again.
                val dialog = CommonDialog(context, false)
                dialog.setTitle("需开启系统定位服务开关")
                    .setContent("用于确认中国号码用户来电功能适用范围")
                    .setCancelable(true)
                    .setRightButtonListener {
                        Log.d("test","记录位置-gps提醒弹窗选择去设置")
                        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        dialog.dismiss()
                    }.setLeftButtonListener {
                        dialog.dismiss()
                        Log.d("test","记录位置-gps提醒弹窗选择拒绝")
                    }.show()
                return
            }
            val lastKnownLocation = locationManager
                .getLastKnownLocation(locationProvider)
            //获取上次的位置信息，但是有的时候因为一些条件限制，此处的结果位null, 这个是比较比较常见的, 一旦有为null的情况, 就需要单独再添加一组监听, 处理后续地址编码的问题
            if (null != lastKnownLocation) {
                Log.d("记录位置-获取位置", "上次位置==$lastKnownLocation")
                // A cached fix is geocoded directly and no listener is registered.
                getLocationAddress(context, lastKnownLocation)
            } else {
                // 第一组监听
                if (null != firstListener) {
                    // 如果是新的, 则先清理之前的
                    locationManager.removeUpdates(firstListener!!)
                    firstListener = null
                }
                // Any listener left by an earlier call was unregistered just above, so at most one
                // first listener is live. Updates are asked for at most every 3000 ms and after 1
                // metre of movement, but the listener removes itself after its first fix.
                firstListener = MyLocationListener()
                //使用一个位置提供者获取当前位置信息
                locationManager.requestLocationUpdates(locationProvider, 3000, 1f, firstListener!!)
                Log.d(
                    "test",
                    "记录位置-首次获取位置提供者，没有上次位置，开启位置监听 位置提供者==$locationProvider"
                )
                // 第二组监听, 定位都不是很准的NET, GPS这种类型, 起两个监听来监听回调, 万一个回不过来了, 还有另外的一个回调,
                var otherProvider = locationProvider
                // Picks the opposite provider when it is enabled. For example, with network first
                // and GPS enabled the second source is GPS; if only network is enabled, both
                // sources stay network.
                if (otherProvider == LocationManager.NETWORK_PROVIDER && providers.contains(
                        LocationManager.GPS_PROVIDER
                    )
                ) {
                    otherProvider = LocationManager.GPS_PROVIDER
                } else if (otherProvider == LocationManager.GPS_PROVIDER && providers.contains(
                        LocationManager.NETWORK_PROVIDER
                    )
                ) {
                    otherProvider = LocationManager.NETWORK_PROVIDER
                }
                //用另一个provider获取一次上次位置, 没有时再开启监听, 结果返回到MyLocationListener去
                val otherLastKnownLocation = locationManager
                    .getLastKnownLocation(otherProvider)
                if (null != otherLastKnownLocation) {
                    Log.d("记录位置-获取位置", "使用另一个provider获取上次位置==$otherLastKnownLocation")
                    // The first listener was already registered above, so it is removed here to
                    // stop it from geocoding a second time once the other provider's cached fix is
                    // used.
                    locationManager.removeUpdates(firstListener!!)
                    firstListener = null
                    getLocationAddress(context, otherLastKnownLocation)
                } else {
                    if (null != secondListener) {
                        // 如果是新的, 则先清理之前的
                        locationManager.removeUpdates(secondListener!!)
                        secondListener = null
                    }
                    secondListener = MyLocationListener()
                    //使用一个位置提供者获取当前位置信息
                    locationManager.requestLocationUpdates(
                        otherProvider,
                        3000,
                        1f,
                        secondListener!!
                    )
                    Log.d(
                        "test",
                        "记录位置-首次获取位置提供者，没有上次位置，开启位置监听 位置提供者==$otherProvider"
                    )
                }
            }
        }
    }

    //解析经纬度信息
    fun getLocationAddress(context:Context, location: Location) {
        // Geocoder.getFromLocation blocks on I/O, so the lookup runs in a GlobalScope coroutine
        // that is not tied to any lifecycle. The method returns at once, and results arrive only
        // through getLocationResult.
        GlobalScope.launch {
            // Locale.CHINA asks the geocoder for Chinese-language place names.
            val gc = Geocoder(context, Locale.CHINA)
            try {
                // Asks for at most one result, so the loop below posts at most once per lookup.
                val locationList = gc.getFromLocation(
                    location.latitude,
                    location.longitude, 1
                )
                if(locationList != null) {
                    for (address in locationList!!) {
                        Log.d(
                            "记录位置-获取到详细位置信息",
                            "详细数据" + "  国家==" + address.countryName + "  数据==" + address
                        )
                        // Coordinates are stored only when at least one address came back, so a
                        // failed lookup keeps the previous values.
                        latitude = location.latitude
                        longitude = location.longitude
                        // featureName is preferred, and the first address line is used when it is
                        // null or empty. The posted text joins latitude, longitude and name with
                        // commas: 31.23, 121.47 and a name N give "31.23,121.47,N".
                        if (address?.featureName.isNullOrEmpty()) {
                            address.getAddressLine(0).let {
                                this@LocationUtils.address = it ?: ""
                                SuperLiveDataManager.getLocationResult.postOneOff(location.latitude.toString() + "," + location.longitude + "," + it
                                )
                            }
                        } else {
                            address.featureName.let {
                                this@LocationUtils.address = it ?: ""
                                SuperLiveDataManager.getLocationResult.postOneOff(location.latitude.toString() + "," + location.longitude + "," + it
                                )
                            }
                        }
                    }
                }
                // A null or empty result list and any exception all post an empty string, so
                // observers always hear back.
                if (null == locationList || locationList!!.size == 0) {
                    //获取失败
                    Log.d("test", "记录位置-没有解析到位置信息")
                    SuperLiveDataManager.getLocationResult.postOneOff("")
                }
            } catch (e: Exception) {
                // Geocoder can throw when its service or the network fails. Posting an empty
                // string lets observers treat this case the same as an empty result.
                Log.d("test", "记录位置-解析位置出错")
                SuperLiveDataManager.getLocationResult.postOneOff("")
            }
        }
    }

    /**
     * Unlike getLocation, this skips cached positions and always starts both listeners, so the
     * result reflects a fresh fix.
     */
    fun getCurrentLocation(context: Context) {
        //  记得退出的时候, 记得注销监听,
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            Log.d("test","记录位置-获取经纬度没有位置权限")
        } else {
            locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val providers = locationManager.getProviders(true)
            var locationProvider: String? = null //创建位置提供者
            //如果是网络定位
            locationProvider = if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                LocationManager.NETWORK_PROVIDER //获取网络定位提供者
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                //如果是GPS定位
                LocationManager.GPS_PROVIDER //获取GPS定位提供者
            } else {
                // 当没有可用的位置提供器时，弹窗提示用户去开启定位服务
                Log.d("test","录音获取当前位置-获取经纬度没有打开gps")
                val dialog = CommonDialog(context, false)
                dialog.setTitle("需开启系统定位服务开关")
                    .setContent("考勤打卡需要打卡定位功能")
                    .setCancelable(true)
                    .setRightButtonListener {
                        Log.d("test","记录位置-gps提醒弹窗选择去设置")
                        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        dialog.dismiss()
                    }.setLeftButtonListener {
                        dialog.dismiss()
                        Log.d("test","记录位置-gps提醒弹窗选择拒绝")
                    }.show()
                return
            }

            // 第一组监听
            if (null != firstListener) {
                // 如果是新的, 则先清理之前的
                locationManager.removeUpdates(firstListener!!)
                firstListener = null
            }
            firstListener = MyLocationListener()
            //使用一个位置提供者获取当前位置信息
            locationManager.requestLocationUpdates(locationProvider, 3000, 1f, firstListener!!)

            // 第二组监听, 定位都不是很准的WIFI, GPS这种类型, 起两个监听来监听回调, 万一一个回不过来了, 还有另外的一个回调,
            var otherProvider = locationProvider
            if (otherProvider == LocationManager.NETWORK_PROVIDER && providers.contains(
                    LocationManager.GPS_PROVIDER
                )
            ) {
                otherProvider = LocationManager.GPS_PROVIDER
            } else if (otherProvider == LocationManager.GPS_PROVIDER && providers.contains(
                    LocationManager.NETWORK_PROVIDER
                )
            ) {
                otherProvider = LocationManager.NETWORK_PROVIDER
            }

            // Both listeners stay registered until one of them reports. If neither ever does, they
            // remain active until the next fetch call replaces them.
            if (null != secondListener) {
                // 如果是新的, 则先清理之前的
                locationManager.removeUpdates(secondListener!!)
                secondListener = null
            }
            secondListener = MyLocationListener()
            //使用一个位置提供者获取当前位置信息
            locationManager.requestLocationUpdates(otherProvider, 3000, 1f, secondListener!!)
        }
    }

    /**
     * The caller's listener receives raw fixes from one provider, with no geocoding, no posting
     * and no second listener. The object keeps no reference to it, so the caller owns
     * unregistering it through removeListener.
     */
    fun getCurrentLocation(context: Context, listener: LocationListener) {
        //  记得退出的时候, 记得注销监听,
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            Log.d("test","记录位置-获取经纬度没有位置权限")
        } else {
            locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val providers = locationManager.getProviders(true)
            var locationProvider: String? = null //创建位置提供者
            //如果是网络定位
            locationProvider = if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                LocationManager.NETWORK_PROVIDER //获取网络定位提供者
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                //如果是GPS定位
                LocationManager.GPS_PROVIDER //获取GPS定位提供者
            } else {
                // 当没有可用的位置提供器时，弹窗提示用户去开启定位服务
                Log.d("test","录音获取当前位置-获取经纬度没有打开gps")
                val dialog = CommonDialog(context, false)
                dialog.setTitle("需开启系统定位服务开关")
                    .setContent("考勤打卡需要打卡定位功能")
                    .setCancelable(true)
                    .setRightButtonListener {
                        Log.d("test","记录位置-gps提醒弹窗选择去设置")
                        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        dialog.dismiss()
                    }.setLeftButtonListener {
                        dialog.dismiss()
                        Log.d("test","记录位置-gps提醒弹窗选择拒绝")
                    }.show()
                return
            }

            //使用一个位置提供者获取当前位置信息
            locationManager.requestLocationUpdates(locationProvider, 3000, 1f, listener)
        }
    }

    /**
     * Uses whichever LocationManager the most recent fetch call stored.
     */
    fun removeListener(listener: LocationListener) {
        locationManager.removeUpdates(listener)
    }

    //位置监听
    class MyLocationListener : LocationListener {

        override fun onLocationChanged(location: Location) {
            Log.d("test", "记录位置-监听到位置变化===provider${location.provider}")
            // 一组监听收到位置后, 注销另一组监听, 再对位置做地址解析
            if (this === firstListener && null != secondListener
            ) {
                locationManager.removeUpdates(secondListener!!)
            } else if (this === secondListener && null != firstListener) {
                locationManager.removeUpdates(firstListener!!)
            }
            // Geocoding needs a Context and the listener holds none, so the foreground activity
            // from AppManager is used. When there is none, the fix is dropped and no result is
            // posted.
            val currentActivity = AppManager.single_instance.currentActivity()
            if(currentActivity != null) {
                getLocationAddress(currentActivity,location)
            }
            // 获取一次位置之后, 就可以废弃监听了, 避免后续的无用回调
            locationManager.removeUpdates(this)
        }
    }
}
