/*
 * Reads and writes key-value settings in Android SharedPreferences files, with the file name given
 * on each call. Every method looks the file up again with MODE_PRIVATE instead of keeping a
 * reference to it. Writes go through an editor and apply(), so the in-memory value changes at once
 * while saving to disk happens asynchronously. Reading a key with a getter of a different type
 * than it was stored with throws ClassCastException.
 */
package prefs

import android.content.Context
import android.content.Context.MODE_PRIVATE

class SharedPreferencesStore(
    private val context: Context
) : PreferenceStore {
    override operator fun get(
        preferenceFile: String,
        key: String,
        defaultValue: String
    ): String {
        // A null result is turned into an empty string, so this accessor never returns null.
        return context
            .getSharedPreferences(preferenceFile, MODE_PRIVATE)
            .getString(key, defaultValue ) ?: ""
    }

    /**
     * Unlike get, this passes a null default through and can return null.
     */
    override fun getString(
        preferenceFile: String,
        key: String,
        defaultValue: String?
    ): String? {
        return context
            .getSharedPreferences(preferenceFile, MODE_PRIVATE)
            .getString(key, defaultValue)
    }

    override fun getBoolean(
        preferenceFile: String,
        key: String,
        defaultValue: Boolean
    ): Boolean {
        return context
            .getSharedPreferences(preferenceFile, MODE_PRIVATE)
            .getBoolean(key, defaultValue)
    }

    override fun getInt(preferenceFile: String, key: String, defaultValue: Int): Int {
        return context
            .getSharedPreferences(preferenceFile, MODE_PRIVATE)
            .getInt(key, defaultValue)
    }

    override fun getLong(preferenceFile: String, key: String, defaultValue: Long): Long {
        return context
            .getSharedPreferences(preferenceFile, MODE_PRIVATE)
            .getLong(key, defaultValue)
    }

    /**
     * putString with a null value removes the key instead of storing null.
     */
    override fun set(preferenceFile: String, key: String, value: String?) {
        context.getSharedPreferences(preferenceFile, MODE_PRIVATE)
            .edit()
            .putString(key, value)
            .apply()
    }

    /**
     * Because apply() is asynchronous, a read on the same file right after this call sees the new
     * value in memory even before it is saved to disk.
     */
    override fun setBoolean(preferenceFile: String, key: String, value: Boolean) {
        context.getSharedPreferences(preferenceFile, MODE_PRIVATE)
            .edit()
            .putBoolean(key, value)
            .apply()
    }

    override fun setLong(preferenceFile: String, key: String, value: Long) {
        context.getSharedPreferences(preferenceFile, MODE_PRIVATE)
            .edit()
            .putLong(key, value)
            .apply()
    }

    override fun clearFile(preferenceFile: String, mode: Int) {
        if(context.getSharedPreferences(preferenceFile, mode) != null) {
            context.getSharedPreferences(preferenceFile, MODE_PRIVATE)
                .edit()
                .clear()
                .apply()
        }
    }

    /**
     * This reports only whether the key exists, whatever type of value is stored under it.
     */
    override fun contains(preferenceFile: String, key: String): Boolean {
        return context
            .getSharedPreferences(preferenceFile, MODE_PRIVATE).contains(key)
    }

}
