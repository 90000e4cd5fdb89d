/*
 * Combines accelerometer and magnetometer readings into device orientation and appends each
 * changed reading, in whole degrees, to every list in recordsByKey, keeping the newest 50 per key.
 * register starts delivery once. Each sensor callback launches a coroutine that, while holding
 * mutex, updates the shared buffers, recomputes the angles and samples them. CacheDrainer empties
 * these lists under the same mutex.
 */
package app.security

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.analytics2.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Date

object OrientationTracker : SensorEventListener {

  var sensorManager: SensorManager? = null

  val accelerometerValues = FloatArray(3)
  val magnetometerValues = FloatArray(3)
  val rotationMatrix = FloatArray(9)
  val orientationAngles = FloatArray(3)

  // Concurrent access with mutex lock required
  val recordsByKey = hashMapOf<String, ArrayList<OrientationSample>>()
  /**
   * Guards recordsByKey and the four sensor arrays; it is not reentrant, so sampleOrientation,
   * which already runs inside it, must not lock again.
   */
  val mutex = Mutex()

  fun register(application: Application) {
    // A second call is ignored, so the listeners are registered only once.
    if (sensorManager == null) {
      sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
      sensorManager?.also { sensorManager ->
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.also { accelerometer ->
          sensorManager.registerListener(this@OrientationTracker, accelerometer, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI)
        }
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.also { magneticField ->
          sensorManager.registerListener(this@OrientationTracker, magneticField, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI)
        }
      }
    }
  }

  override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    // Do nothing
  }

  override fun onSensorChanged(event: SensorEvent) {
    val sensorType = event.sensor.type
    // Copied because the framework may reuse the event after this callback returns.
    val values = event.values.copyOf()
    CoroutineScope(Dispatchers.Default).launch {
      mutex.withLock {
        // Keep the latest readings of both sensors and derive the device orientation from them
        when (sensorType) {
          // Only the first three values are copied.
          Sensor.TYPE_ACCELEROMETER -> values.copyInto(accelerometerValues, endIndex = accelerometerValues.size)
          Sensor.TYPE_MAGNETIC_FIELD -> values.copyInto(magnetometerValues, endIndex = magnetometerValues.size)
        }
        // When no rotation matrix can be derived, the previous angles stay and are sampled again.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues)) {
          SensorManager.getOrientation(rotationMatrix, orientationAngles)
        }
        sampleOrientation()
      }
    }
  }

  fun sampleOrientation() {
    // Converts radians to degrees, truncated toward zero, so 0.5 rad gives 28.
    val pitch = (orientationAngles[1] * 180 / Math.PI).toInt()
    val roll = (orientationAngles[2] * 180 / Math.PI).toInt()
    val azimuth = (orientationAngles[0] * 180 / Math.PI).toInt()
    recordsByKey.keys.forEach {
      // A key whose last sample has the same three angles gets nothing. Otherwise a sample stamped
      // with milliseconds since Analytics.startDate is appended, and at 51 samples the oldest is
      // dropped, keeping 50.
      recordsByKey[it]!!.let { incomingSamples ->
        // Does this sample contain any new data?
        incomingSamples.lastOrNull()?.let { lastSample ->
          if (lastSample.pitch == pitch && lastSample.roll == roll && lastSample.azimuth == azimuth) return@forEach
        }
        // We have new data!
        incomingSamples.add(OrientationSample((Date().time - Analytics.startDate.time).toInt(), pitch, roll, azimuth))
        // Ensure we have max 50 samples
        ((incomingSamples.size - 50).coerceAtLeast(0)).let { for (i in 1..it) incomingSamples.removeAt(0) }
        recordsByKey[it] = incomingSamples
      }
    }
  }
}
