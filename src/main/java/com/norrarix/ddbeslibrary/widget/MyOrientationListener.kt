/*
 * Computes the compass heading from the accelerometer and the magnetometer. start registers both
 * sensors, and each event stores that sensor's latest three values. Once both sensors have
 * reported, every event derives the rotation matrix and the azimuth. The callback fires on the
 * first heading and then only when the heading moves more than one degree; stop unregisters both
 * sensors.
 */
package com.norrarix.ddbeslibrary.widget

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * 手机朝向监听：start 后按加速度计和磁场传感器算出方位角（0~360 度，正北为 0），
 * 变化超过 1 度时回调 onOrientationChanged；stop 注销传感器。
 */
class MyOrientationListener(
    context: Context,
    private val onOrientationChanged: (Float) -> Unit
) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)
    /**
     * Both flags must be true before any heading is computed, so a device lacking either sensor
     * never calls back.
     */
    private var hasGravity = false
    private var hasGeomagnetic = false
    private var lastDegree = Float.NaN

    fun start() {
        sensorManager?.let { manager ->
            manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
                manager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
            }
            manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.let {
                manager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
            }
        }
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                System.arraycopy(event.values, 0, gravity, 0, 3)
                hasGravity = true
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                System.arraycopy(event.values, 0, geomagnetic, 0, 3)
                hasGeomagnetic = true
            }
        }
        if (!hasGravity || !hasGeomagnetic) return
        val rotation = FloatArray(9)
        // getRotationMatrix returns false when it cannot build a matrix from these readings; such
        // events are skipped.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return
        val values = FloatArray(3)
        SensorManager.getOrientation(rotation, values)
        // The azimuth arrives in radians from -π to π; -90 degrees becomes (−90 + 360) % 360 =
        // 270.
        val degree = ((Math.toDegrees(values[0].toDouble()) + 360) % 360).toFloat()
        val diff = Math.abs(degree - lastDegree)
        // The difference is measured around the circle: going from 359 to 1 gives diff 358, and
        // min(358, 2) = 2 fires the callback. A NaN lastDegree makes the first reading always
        // fire.
        if (lastDegree.isNaN() || Math.min(diff, 360f - diff) > 1f) {
            lastDegree = degree
            onOrientationChanged(degree)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
