/*
 * Deletes the Boolean entry named key from the MutablePreferences passed to invoke; an absent
 * entry leaves them unchanged.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class BooleanPreferenceRemover(
	private val key: String,
) {
	suspend operator fun invoke(preferences: MutablePreferences) {
		preferences.remove(key = booleanPreferencesKey(name = key))
	}
}
