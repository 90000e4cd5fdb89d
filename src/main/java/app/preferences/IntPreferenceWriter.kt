/*
 * Stores the fixed value under an Int key named key in the MutablePreferences passed to invoke,
 * overwriting any earlier value.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

internal class IntPreferenceWriter(
	private val key: String,
	private val value: Int,
) {
	suspend operator fun invoke(preferences: MutablePreferences) {
		val prefKey = intPreferencesKey(name = key)
		preferences[prefKey] = value
	}
}
