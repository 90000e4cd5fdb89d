/*
 * Checks and requests the app's location permissions. ensureLocationPermission tests fine location
 * first. If it is granted, the listener is told at once. If the platform says a rationale should
 * be shown, the listener goes to a dialog. Otherwise fine and coarse are requested together, and
 * the results come back to the activity under request code 35.
 */
package com.welrovan.jimmyjohns.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.resources.AppContext

object LocationPermissions {
    /**
     * Without JvmName, Java callers would see getHasFineLocationPermission; this keeps the getter
     * named like the property.
     */
    @JvmStatic @get:JvmName("hasFineLocationPermission")
    val hasFineLocationPermission: Boolean
        get() = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    @JvmStatic @get:JvmName("hasCoarseLocationPermission")
    val hasCoarseLocationPermission: Boolean
        get() = hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Uses the application context, so a check needs no activity.
     */
    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            AppContext.getApplication().applicationContext,
            permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun requestLocationPermissions(activity: Activity) {
        // Asks for fine and coarse together; results arrive with code 35.
        ActivityCompat.requestPermissions(activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            35 // location permission request code
        )
    }

    @JvmStatic
    fun ensureLocationPermission(activity: Activity,
                                 messageId: Int,
                                 listener: LocationPermissionListener) {
        // Only fine location counts as granted here; holding coarse alone still leads to the
        // rationale or request path.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            listener.onPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            DialogUtils.showLocationPermissionDialog(activity, messageId, listener)
        }
        else {
            requestLocationPermissions(activity)
        }
    }

    /**
     * Only onPermissionGranted is called directly in this file; the listener is otherwise handed
     * on to the dialog.
     */
    interface LocationPermissionListener {
        fun onPermissionGranted(permission: String)
        fun onPermissionDenied(permission: String)
    }
}
