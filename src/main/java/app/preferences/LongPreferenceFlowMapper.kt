/*
 * Maps each Preferences snapshot it collects to the Long stored under key and emits that to
 * upstream.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class LongPreferenceFlowMapper(
	private val upstream: FlowCollector<Long?>,
	private val key: String,
) : FlowCollector<Preferences> {
	override suspend fun emit(value: Preferences) {
		val prefKey = longPreferencesKey(name = key)
		// An absent key emits null.
		upstream.emit(value[prefKey])
	}
}
