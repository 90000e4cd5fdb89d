/*
 * Maps each Preferences snapshot it collects to the Int stored under key and emits that to
 * upstream.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class IntPreferenceFlowMapper(
	private val upstream: FlowCollector<Int?>,
	private val key: String,
) : FlowCollector<Preferences> {
	override suspend fun emit(value: Preferences) {
		val prefKey = intPreferencesKey(name = key)
		// An absent key emits null.
		upstream.emit(value[prefKey])
	}
}
