/*
 * Stores the fixed value under a Long key named key in the MutablePreferences passed to invoke,
 * replacing any earlier value.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

internal class LongPreferenceWriter(
	private val key: String,
	private val value: Long,
) {
	suspend operator fun invoke(preferences: MutablePreferences) {
		val prefKey = longPreferencesKey(name = key)
		preferences[prefKey] = value
	}
}
