/*
 * Stores the fixed value under a Boolean key named key in the MutablePreferences passed to invoke,
 * replacing any earlier value.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class BooleanPreferenceWriter(
	private val key: String,
	private val value: Boolean,
) {
	suspend operator fun invoke(preferences: MutablePreferences) {
		val prefKey = booleanPreferencesKey(name = key)
		preferences[prefKey] = value
	}
}
