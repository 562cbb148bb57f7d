/*
 * Converts points between WGS-84, GCJ-02 and BD-09. Only bd09ToWgs84 and wgs84ToBd09 are public,
 * and each chains two private steps through GCJ-02. The GCJ-02 shift comes from two
 * polynomial-and-sine series in the point's offset from lon 105, lat 35, scaled to degrees on the
 * ellipsoid, and it is skipped outside a latitude/longitude box. The reverse shift has no closed
 * form, so it is found by iteration. Every function takes and returns latitude before longitude
 * and keeps no state.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 一个经纬度坐标（度）。
 */
data class Coordinate(val lat: Double, val lon: Double)

private const val X_PI = Math.PI * 3000.0 / 180.0
/** 克拉索夫斯基椭球长半轴 */
private const val A = 6378245.0
/** 克拉索夫斯基椭球第一偏心率平方 */
private const val EE = 0.00669342162296594323

/**
 * 百度坐标（BD-09）转 WGS-84：先转火星坐标（GCJ-02）再去掉国测局偏移。
 */
fun bd09ToWgs84(lat: Double, lon: Double): Coordinate {
    val gcj = bd09ToGcj02(lat, lon)
    return gcj02ToWgs84(gcj.lat, gcj.lon)
}

/**
 * WGS-84 转百度坐标（BD-09）：先加国测局偏移得到 GCJ-02，再做百度偏移。
 */
fun wgs84ToBd09(lat: Double, lon: Double): Coordinate {
    val gcj = wgs84ToGcj02(lat, lon)
    return gcj02ToBd09(gcj.lat, gcj.lon)
}

private fun bd09ToGcj02(lat: Double, lon: Double): Coordinate {
    // Works in polar form: the offsets are removed, the radius and angle get small
    // position-dependent corrections, and the result goes back to x/y. The returned lat is
    // z·sin(theta) because theta was measured from the longitude axis. Unlike the GCJ-02 steps, no
    // box check applies here.
    val x = lon - 0.0065
    val y = lat - 0.006
    val z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI)
    val theta = atan2(y, x) - 0.000003 * cos(x * X_PI)
    return Coordinate(z * sin(theta), z * cos(theta))
}

private fun gcj02ToBd09(lat: Double, lon: Double): Coordinate {
    // Mirrors bd09ToGcj02: the corrections are added instead of subtracted, and the offsets are
    // added after returning from polar form.
    val z = sqrt(lon * lon + lat * lat) + 0.00002 * sin(lat * X_PI)
    val theta = atan2(lat, lon) + 0.000003 * cos(lon * X_PI)
    return Coordinate(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
}

/** 国测局偏移只在国内范围内施加 */
private fun outOfChina(lat: Double, lon: Double): Boolean =
    lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271

private fun wgs84ToGcj02(lat: Double, lon: Double): Coordinate {
    // A point outside the box is returned unchanged. For example, lat 40, lon 116 gets shifted,
    // while lon 150 does not.
    if (outOfChina(lat, lon)) return Coordinate(lat, lon)
    val d = gcjOffset(lat, lon)
    return Coordinate(lat + d.lat, lon + d.lon)
}

/** GCJ-02 转 WGS-84：反复用当前估计值求偏移，直到与目标相差不足 1e-9 度 */
private fun gcj02ToWgs84(lat: Double, lon: Double): Coordinate {
    // The box test uses the GCJ-02 input itself, because the WGS-84 point is not known yet.
    if (outOfChina(lat, lon)) return Coordinate(lat, lon)
    var wgsLat = lat
    var wgsLon = lon
    // This is a fixed-point search. It starts from the GCJ-02 point as its guess, shifts the guess
    // forward, and subtracts the miss from the guess. After ten rounds it stops and returns the
    // last estimate, whether or not it has converged.
    for (i in 0 until 10) {
        val gcj = wgs84ToGcj02(wgsLat, wgsLon)
        val dLat = gcj.lat - lat
        val dLon = gcj.lon - lon
        wgsLat -= dLat
        wgsLon -= dLon
        if (abs(dLat) < 1e-9 && abs(dLon) < 1e-9) break
    }
    return Coordinate(wgsLat, wgsLon)
}

private fun gcjOffset(lat: Double, lon: Double): Coordinate {
    // transformLat and transformLon return values in metres, which are then turned into degrees.
    var dLat = transformLat(lon - 105.0, lat - 35.0)
    var dLon = transformLon(lon - 105.0, lat - 35.0)
    val radLat = lat / 180.0 * Math.PI
    var magic = sin(radLat)
    magic = 1 - EE * magic * magic
    val sqrtMagic = sqrt(magic)
    // magic·sqrtMagic is (1 − EE·sin²lat)^1.5, so the divisor is the meridian's radius of
    // curvature times π/180, which is the number of metres per degree of latitude.
    dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI)
    // A/sqrtMagic·cos(lat) is the radius of the parallel, so this divides by the metres per degree
    // of longitude at that latitude. The box keeps lat below 56, so cos(lat) never reaches zero
    // here.
    dLon = (dLon * 180.0) / (A / sqrtMagic * cos(radLat) * Math.PI)
    return Coordinate(dLat, dLon)
}

private fun transformLat(x: Double, y: Double): Double {
    // sqrt(abs(x)) lets points west of lon 105, where x is negative, be used without producing
    // NaN.
    var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
    ret += (20.0 * sin(6.0 * x * Math.PI) + 20.0 * sin(2.0 * x * Math.PI)) * 2.0 / 3.0
    ret += (20.0 * sin(y * Math.PI) + 40.0 * sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
    ret += (160.0 * sin(y / 12.0 * Math.PI) + 320 * sin(y * Math.PI / 30.0)) * 2.0 / 3.0
    return ret
}

private fun transformLon(x: Double, y: Double): Double {
    var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
    ret += (20.0 * sin(6.0 * x * Math.PI) + 20.0 * sin(2.0 * x * Math.PI)) * 2.0 / 3.0
    ret += (20.0 * sin(x * Math.PI) + 40.0 * sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
    ret += (150.0 * sin(x / 12.0 * Math.PI) + 300.0 * sin(x / 30.0 * Math.PI)) * 2.0 / 3.0
    return ret
}
