/*
 * Deletes the Int entry named key from the MutablePreferences passed to invoke; an absent entry is
 * left as is.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

internal class IntPreferenceRemover(
	private val key: String,
) {
	suspend operator fun invoke(preferences: MutablePreferences) {
		preferences.remove(key = intPreferencesKey(name = key))
	}
}
