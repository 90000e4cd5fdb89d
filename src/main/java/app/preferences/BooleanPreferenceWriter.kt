package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanKey

internal class BooleanPreferenceWriter(
	private val key: String,
	private val value: Boolean,
) {
	suspend operator fun invoke(preferences: MutablePreferences) {
		val prefKey = booleanKey(name = key)
		// Overwrites any existing value, changing only the given preferences object.
		preferences[prefKey] = value
	}
}
