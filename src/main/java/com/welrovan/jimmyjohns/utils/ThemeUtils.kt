/*
 * Controls the app's night mode through AppCompatDelegate, keeping the chosen mode in app
 * preferences under PREFS_KEY_THEME, and maps modes to display labels. applySavedTheme reads the
 * stored value, adjusts it for the Android version and stores it again through persistThemeMode.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import app.resources.AppContext
import app.resources.StringIds2

object ThemeUtils {
    @JvmStatic
    fun getDefaultNightMode(): Int {
        return AppCompatDelegate.getDefaultNightMode()
    }

    @JvmStatic
    fun persistThemeMode(nightMode: Int) {
        // The mode is saved before it is applied, so after this call the stored value and the
        // delegate's default match.
        AppContext.getPreferences().edit().putInt("PREFS_KEY_THEME", nightMode).apply()
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    @JvmStatic
    fun applySavedTheme() {
        // -100 means no theme has been saved yet
        val savedMode = AppContext.getPreferences().getInt(
            "PREFS_KEY_THEME",
            -100
        )
        var mode: Int
        // With nothing saved, Android 9 (P) and below default to auto-battery, and newer versions
        // follow the system. A saved auto-battery mode on a newer version is swapped for
        // follow-system; for example, AUTO_BATTERY on SDK 30 becomes FOLLOW_SYSTEM.
        if (savedMode == -100) {
            mode =
                if (VERSION.SDK_INT <= VERSION_CODES.P) MODE_NIGHT_AUTO_BATTERY else MODE_NIGHT_FOLLOW_SYSTEM
        } else if (VERSION.SDK_INT > VERSION_CODES.P && savedMode == MODE_NIGHT_AUTO_BATTERY) {
            mode = MODE_NIGHT_FOLLOW_SYSTEM
        } else {
            mode = savedMode
        }
        // Storing the result writes the default on the first run, so the -100 branch is not taken
        // again unless the preferences are cleared.
        persistThemeMode(mode)
    }

    @JvmStatic
    fun getWebViewForceDarkMode(context: Context): Int {
        val forceDarkMode: Int
        // Only the current configuration is checked, not the saved app mode, so a dark
        // configuration yields MODE_NIGHT_YES whatever mode was chosen.
        forceDarkMode = if (isSystemInDarkMode(context)) {
            MODE_NIGHT_YES
        } else {
            0
        }
        return forceDarkMode
    }

    @JvmStatic
    fun isSystemInDarkMode(context: Context): Boolean {
        // uiMode also holds UI type bits, so the night bits are masked out before comparing.
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    @JvmStatic
    fun getThemeLabel(context: Context, nightMode: Int): String {
        // Any value not listed, including the 0 returned by getWebViewForceDarkMode, is labelled as
        // dark.
        return when (nightMode) {
            MODE_NIGHT_FOLLOW_SYSTEM -> context.getString(StringIds2.themeFollowSystem)
            MODE_NIGHT_NO -> context.getString(StringIds2.themeLight)
            MODE_NIGHT_YES -> context.getString(StringIds2.themeDark)
            MODE_NIGHT_AUTO_BATTERY -> context.getString(StringIds2.themeAutoBattery)
            else -> context.getString(StringIds2.themeDark)
        }
    }
}
