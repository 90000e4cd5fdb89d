/*
 * Maps each Preferences snapshot it collects to the Boolean stored under key and emits that to
 * upstream.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPreferenceFlowMapper(
	private val upstream: FlowCollector<Boolean?>,
	private val key: String,
) : FlowCollector<Preferences> {
	override suspend fun emit(value: Preferences) {
		val prefKey = booleanPreferencesKey(name = key)
		// An absent key emits null.
		upstream.emit(value[prefKey])
	}
}
