/*
 * Opens the app's store listing from an activity that is still alive: it tries the store's market
 * link first, falls back to the web listing when nothing handles that link, and applies a fade
 * transition afterwards.
 */
package com.welrovan.jimmyjohns.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

abstract class AppStoreLinks {
    companion object AppStoreNavigator {
        @JvmStatic
        fun openAppStore(activity: Activity) {
            // When the activity is not alive nothing is started and no transition is applied.
            if (ActivityUtils.isAlive(activity)) {
                try {
                    val uri = Uri.parse(
                        "market://details?id=com.example.app")
                    val appStoreIntent = Intent(Intent.ACTION_VIEW, uri)
                    appStoreIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(appStoreIntent)
                } catch (exception: ActivityNotFoundException) {
                    val httpUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
                    val browserIntent = Intent(Intent.ACTION_VIEW, httpUri)
                    browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(browserIntent)
                } finally {
                    // Sits in finally, so the fade runs after either start attempt.
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
        }
    }
}
