/*
 * Opens driving directions to one destination in the Baidu, Amap or Tencent map app. If the app is
 * not installed, it shows a notice and opens that app's store listing instead. The caller passes
 * coordinates in Baidu's BD-09 system. The Baidu path uses them as given, while the Amap and
 * Tencent paths first convert them to GCJ-02 through BD2GCJ.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast

import com.baidu.mapapi.model.LatLng

import java.net.URISyntaxException

object ThridMapUtil {
    /**
     * This check alone decides between launching navigation and redirecting to the store in all
     * three launch methods.
     */
    fun isAvilible(context: Context, packageName: String): Boolean =
        CommonUtils.checkAppInstallState(context, packageName)

    /**
     * 百度坐标系(BD-09) 与 火星坐标系 (GCJ-02)的转换
     * 即 百度 转 谷歌、高德
     */
    fun BD2GCJ(bd: LatLng): LatLng {
        var gg_lat: Double
        var gg_lon: Double
        // Subtracts a fixed shift, then adjusts the polar radius and angle with small sine and
        // cosine terms before converting back to a longitude and latitude.
        val x = bd.longitude - 0.0065
        val y = bd.latitude - 0.006
        val z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0)
        val theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0)
        gg_lon = z * Math.cos(theta)
        gg_lat = z * Math.sin(theta)
        // LatLng takes latitude first, so the sine result comes before the cosine result here.
        return LatLng(gg_lat, gg_lon)
    }

    fun startBaiduMap(context: Context, latitude: Double, longitude: Double, mAreaName: String) {
        if (isAvilible(context, "com.baidu.BaiduMap")) {//传入指定应用包名
            try {
                // Baidu coordinates go in unconverted. If the string does not parse,
                // Intent.getIntent throws URISyntaxException, which is only logged, so nothing
                // opens.
                var intent = Intent.getIntent(("intent://map/direction?" + "destination=latlng:" + latitude + "," + longitude + "|name:" + mAreaName + "&mode=driving&region=北京&src=ExampleCo|ExampleApp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"))
                context.startActivity(intent) //启动调用
            } catch (e: URISyntaxException) {
                Log.e("intent", e.message ?: "")
            }
        } else {//未安装
            //market为路径，id为包名
            //显示手机上所有的market商店
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show()
            // The market scheme lets any installed store app show the listing for this package.
            val uri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        }
    }

    fun startAmap(context: Context, latitude: Double, longitude: Double, mAreaName: String) {
        if (isAvilible(context, "com.autonavi.minimap")) {//传入指定应用包名
            // Amap receives GCJ-02 values; despite its name, baiduLatLng holds the converted
            // point.
            var baiduLatLng = BD2GCJ(LatLng(latitude, longitude))
            try {
                var intent = Intent.getIntent("androidamap://navi?sourceApplication=ExampleCo|ExampleApp&poiname=" +mAreaName+"&lat=" + baiduLatLng.latitude + "&lon=" + baiduLatLng.longitude+ "&dev=0")
                context.startActivity(intent) //启动调用
            } catch (e: URISyntaxException) {
                // A parse failure is only printed, and the user sees no feedback.
                e.printStackTrace()
            }
        } else {//未安装
            //market为路径，id为包名
            //显示手机上所有的market商店
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show()
            val uri = Uri.parse("market://details?id=" + "com.autonavi.minimap")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        }
    }


    fun goToTencentMap(context: Context, latitude: Double, longitude: Double, mAreaName: String) {
        // Returns early after the store redirect, so the route code below runs only when the app
        // is present.
        if (!isAvilible(context, "com.tencent.map")) {
            ToastUtil.show(context, "请先安装腾讯地图客户端")
            val uri = Uri.parse("market://details?id=" + "com.tencent.map")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
            return
        }
        val baiduLatLng = BD2GCJ(LatLng(latitude, longitude))
        // tocoord expects latitude then longitude, separated by a comma.
        val loc = StringBuffer("qqmap://map/routeplan?type=drive")
            .append("&tocoord=").append(baiduLatLng.latitude).append(",").append(baiduLatLng.longitude)
            .append("&to=$mAreaName")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(loc.toString()))
        context.startActivity(intent)
    }
}
