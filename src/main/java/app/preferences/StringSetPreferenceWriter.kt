/*
 * Saves a set of strings under a key built from keyProvider's name and key through the store's
 * saveStringSet.
 */
package app.preferences

internal class StringSetPreferenceWriter(
	private val repository: PreferenceStore,
	private val keyProvider: PrefKey,
	private val key: String,
	private val values: Set<String>,
) {
	// Failures while writing are ignored.
	suspend operator fun invoke() {
		try {
			val application = repository.application
			// Because key building runs inside the try, its failures are swallowed as well.
			val prefKey = repository.buildKey(keyProvider = keyProvider.name(), key = key)
			repository.saveStringSet(application, prefKey, values)
		} catch (e: Exception) {
		}
	}
}
