/*
 * Reads the current String stored under a key built from keyProvider's name and key, taking one
 * value from the store's data flow.
 */
package app.preferences

import kotlinx.coroutines.flow.first

internal class StringPreferenceReader(
	private val repository: PreferenceStore,
	private val keyProvider: PrefKey,
	private val key: String,
) {
	// Any failure while reading the store yields null.
	suspend operator fun invoke(): String? {
		return try {
			val application = repository.application
			val prefKey = repository.buildKey(keyProvider = keyProvider.name(), key = key)
			// first() waits for a single value and then stops collecting.
			StringFlowMapper(repository.getDataStore(application).data, prefKey)
				.first()
		} catch (e: Exception) {
			null
		}
	}
}
