/*
 * Opens the file once at construction and reads typed values with defaults supplied by the caller.
 * Writes go through edit, and their changes persist only after the caller applies or commits the
 * Editor.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's "General" preferences file (as AppContext.getPreferences), opened in MODE_PRIVATE on
 * the given context.
 */
class PrefsStore(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("General", Context.MODE_PRIVATE)

    fun edit(): SharedPreferences.Editor = preferences.edit()

    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)
}
