/*
 * Every call names its preference file, so one store can serve many files. The get operator takes
 * a non-null default and returns a non-null String, while getString may return null. clearFile
 * takes a file mode as well as the name.
 */
package prefs

/**
 * Reads and writes values in named preference files.
 */
interface PreferenceStore {
    operator fun get(preferenceFile: String, key: String, defaultValue: String): String
    fun getString(preferenceFile: String, key: String, defaultValue: String?): String?
    fun getBoolean(preferenceFile: String, key: String, defaultValue: Boolean): Boolean
    fun getInt(preferenceFile: String, key: String, defaultValue: Int): Int
    fun getLong(preferenceFile: String, key: String, defaultValue: Long): Long
    operator fun set(preferenceFile: String, key: String, value: String?)
    fun setBoolean(preferenceFile: String, key: String, value: Boolean)
    fun setLong(preferenceFile: String, key: String, value: Long)
    fun clearFile(preferenceFile: String, mode: Int)
    fun contains(preferenceFile: String, key: String): Boolean
}
