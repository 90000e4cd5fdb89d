package app.preferences

import kotlinx.coroutines.flow.first

internal class StringSetPreferenceReader(
	private val repository: PreferenceStore,
	private val keyProvider: PrefKey,
	private val key: String,
) {
	// A missing value or any failure while reading the store yields null.
	suspend operator fun invoke(): Set<String>? {
		return try {
			val application = repository.application
			val prefKey = repository.buildKey(keyProvider = keyProvider.name(), key = key)
			StringSetFlowMapper(repository.getDataStore(application).data, prefKey)
				.first() as Set<String>
		} catch (e: Exception) {
			null
		}
	}
}
