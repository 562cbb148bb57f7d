/*
 * Links the app to a web map page and to map apps on the phone. It builds the page and
 * static-image addresses from the current web host, parses the position the page sends back as
 * JSON, measures distances, and opens a chooser of navigation apps with a geo: intent. toNavigate
 * and navigate2Map both end in the private navigate; they differ only in where the context and the
 * label come from.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.widget.Toast
import com.google.gson.Gson
import com.norrarix.common.base.WEB_URL_HOST
import com.norrarix.ddbeslibrary.utils.AppManager

/**
 * 天地图选点 / 看点的 H5 页面，随当前环境的 web 域名变化；页面类型由 mapViewPageType 参数（MapRouterType）决定。
 */
val TIANDITU_URL: String
    get() = "$WEB_URL_HOST/h5/tianditu.html"

/**
 * 地图 H5 页面的打开方式。
 */
enum class MapRouterType(val type: Int) {
    /** 选一个位置并把结果带回 */
    GET_LOCATION(1),
    /** 只查看一个固定位置 */
    LOCKED_LOCATION(2)
}

/**
 * 地图 H5 页面回传的位置（天地图坐标，与 WGS-84 一致）。
 */
data class TiandituBody(
    val lat: Double? = null,
    val lon: Double? = null,
    val address: String? = null,
    val poi: String? = null,
    val city: String? = null
)

/**
 * 一个位置的地图截图地址（由地图 H5 同域的静态图服务生成，中心与标记都在该位置）。
 */
fun createMapImage(lon: Double, lat: Double): String =
    "$WEB_URL_HOST/h5/tianditu/staticimage?center=$lon,$lat&markers=$lon,$lat&zoom=16&width=600&height=300"

/**
 * 两点间距离（米），用系统的 Location.distanceBetween 计算，坐标均为 WGS-84。
 */
fun calculateDistanceAndroidSDK(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float {
    // Location.distanceBetween writes the distance into results[0]; it would add bearings only for
    // a longer array, so one slot is enough.
    val results = FloatArray(1)
    Location.distanceBetween(lat1, lon1, lat2, lon2, results)
    return results[0]
}

/**
 * 用手机上的地图应用导航到该位置（WGS-84 坐标），从当前页面打开。
 */
fun toNavigate(lat: Double, lon: Double, name: String, address: String) {
    // With no activity in front, the call quietly does nothing. An empty name falls back to the
    // address as the pin label.
    val context = AppManager.single_instance.currentActivity() ?: return
    navigate(context, lat, lon, name.ifEmpty { address })
}

/**
 * 地图 H5 页面请求导航：json 为 TiandituBody。
 */
fun navigate2Map(context: Context, json: String) {
    // Malformed JSON is caught, and Gson gives null for a JSON null. Both cases end the call
    // without navigating.
    val body = try {
        Gson().fromJson(json, TiandituBody::class.java)
    } catch (e: Exception) {
        null
    } ?: return
    // The label prefers the point of interest, then the address, then empty.
    navigate(context, body.lat ?: 0.0, body.lon ?: 0.0, body.poi ?: body.address ?: "")
}

private fun navigate(context: Context, lat: Double, lon: Double, label: String) {
    // The q part puts a labelled pin at the point. Uri.encode keeps spaces, parentheses and
    // Chinese text in the label from breaking the URI.
    val uri = Uri.parse("geo:$lat,$lon?q=$lat,$lon(${Uri.encode(label)})")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    val chooser = Intent.createChooser(intent, "选择地图导航")
    // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws, so
    // the flag is added only in that case.
    if (context !is android.app.Activity) {
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // If nothing can take the intent, a toast is shown instead of a crash.
    try {
        context.startActivity(chooser)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, "未找到可导航的地图应用", Toast.LENGTH_SHORT).show()
    }
}
