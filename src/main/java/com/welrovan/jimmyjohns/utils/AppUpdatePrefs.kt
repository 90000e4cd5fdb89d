/*
 * Stores and reads one string, the update version the user chose to skip, in a private preference
 * file.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.content.SharedPreferences
import app.resources.AppContext

object AppUpdatePrefs {
    /**
     * Fetched from the application context on each access instead of being cached in the object.
     */
    private val preferences: SharedPreferences
        get() = AppContext.getApplication().applicationContext.getSharedPreferences("APP_UPDATE_PREFS", Context.MODE_PRIVATE)

    @JvmStatic
    fun getSkippedUpdateVersion(): String {
        return preferences.getString("PREF_KEY_SKIP_CURRENT_UPDATE", "")!!
    }

    @JvmStatic
    fun setSkippedUpdateVersion(androidCurrentVersion: String) {
        preferences.edit().putString("PREF_KEY_SKIP_CURRENT_UPDATE", androidCurrentVersion).apply()
    }
}
