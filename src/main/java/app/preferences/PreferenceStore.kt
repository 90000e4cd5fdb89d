package app.preferences

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.enums.StringFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * Exposes one synchronous typed get/set API over a single Preferences DataStore, where each
 * PrefKey is stored once per appId. Every public method blocks the calling thread until its read
 * or edit has finished.
 */
internal class PreferenceStore(private val application: Application) : PreferenceStorage {

    /**
     * The preferencesDataStore delegate creates the DataStore for this file name the first time it
     * is accessed. It is always reached through application, so every call works on the same
     * application context.
     */
    private val Context.dataStore: DataStore<Preferences> by
            preferencesDataStore(name = "com.dalvitro.mobile_sdk")

    override fun setLong(value: Long?, key: PrefKey, appId: String) {
        // runBlocking keeps the call synchronous: the thread waits until the DataStore edit is
        // committed, so a get made right after this returns the new value.
        runBlocking {
            val fullKey = buildKey(key.value, appId)

            application.saveLong(key = fullKey, value = value)
        }
    }

    override fun getLong(key: PrefKey, appId: String): Long? =
        runBlocking {
            val fullKey = buildKey(key.value, appId)

            // first() takes only the current snapshot from the data flow, so the read finishes and
            // does not keep collecting. The result is null when no entry exists for the full key.
            application.dataStore.data
                .map { preferences -> preferences[longPreferencesKey(fullKey)] }
                .first()
        }

    override fun setString(value: String?, key: PrefKey, appId: String) {
        runBlocking {
            val fullKey = buildKey(key.value, appId)

            application.saveString(key = fullKey, value = value)
        }
    }

    override fun getString(key: PrefKey, appId: String): String? =
        runBlocking {
            val fullKey = buildKey(key.value, appId)

            application.dataStore.data
                .map { preferences ->
                    preferences[stringPreferencesKey(fullKey)]
                }
                .first()
        }

    override fun setInt(value: Int?, key: PrefKey, appId: String) {
        runBlocking {
            val fullKey = buildKey(key.value, appId)

            application.saveInt(key = fullKey, value = value)
        }
    }

    override fun getInt(key: PrefKey, appId: String): Int? =
        runBlocking {
            val fullKey = buildKey(key.value, appId)

            application.dataStore.data
                .map { preferences ->
                    preferences[intPreferencesKey(fullKey)]
                }
                .first()
        }

    override fun setBoolean(value: Boolean?, key: PrefKey, appId: String) {
        runBlocking {
            val fullKey = buildKey(key.value, appId)

            application.saveBoolean(key = fullKey, value = value)
        }
    }

    override fun getBoolean(key: PrefKey, appId: String): Boolean? =
        runBlocking {
            val fullKey = buildKey(key.value, appId)

            application.dataStore.data
                .map { preferences ->
                    preferences[booleanPreferencesKey(fullKey)]
                }
                .first()
        }

    override fun setStringSet(values: Set<String>?, key: PrefKey, appId: String) {
        runBlocking {
            val fullKey = buildKey(key.value, appId)

            // The stored set is read before writing, so an unchanged value causes no disk edit.
            val savedSet = application.dataStore.data
                .map { preferences ->
                    preferences[stringSetPreferencesKey(fullKey)]
                }
                .first()

            // Set equality compares contents, not order. For example, a saved {"a","b"} and a new
            // {"b","a"} are equal, so nothing is written. A saved null and a new null are also
            // equal, so no removal edit runs.
            val areSetsDifferent = savedSet != values
            // A different set replaces the whole stored set. A null set removes the key through
            // saveStringSet.
            if (areSetsDifferent) application.saveStringSet(key = fullKey, values = values)
        }
    }

    override fun getStringSet(key: PrefKey, appId: String): Set<String>? =
        runBlocking {
            val fullKey = buildKey(key.value, appId)

            application.dataStore.data
                .map { preferences ->
                    preferences[stringSetPreferencesKey(fullKey)]
                }
                .first()
        }

    /**
     * Removes the entries for the given appId only. Keys for other app ids are kept.
     */
    override fun clear(appId: String) {
        runBlocking {
            // Each key is removed in its own edit transaction, so a failure partway leaves the
            // earlier keys already removed. DataStore keys compare by name, so removing through a
            // string key also removes an entry that was stored under another type with the same
            // name.
            PrefKey.values().forEach { key ->
                application.dataStore.edit { preferences ->
                    preferences.remove(stringPreferencesKey(buildKey(key.value, appId)))
                }
            }
        }
    }

    // Each saveX helper stores the value under the key, or removes the key when the value is null.
    private suspend fun Context.saveBoolean(key: String, value: Boolean?) {
        // edit returns the updated Preferences, which is never null. Because of that, the elvis
        // branch runs only when value is null, and a non-null value is never written and then
        // removed.
        value?.let { booleanValue ->
            dataStore.edit { preferences -> preferences[booleanPreferencesKey(key)] = booleanValue }
        } ?: dataStore.edit { preferences -> preferences.remove(booleanPreferencesKey(key)) }
    }

    private suspend fun Context.saveInt(key: String, value: Int?) {
        value?.let { intValue ->
            dataStore.edit { preferences -> preferences[intPreferencesKey(key)] = intValue }
        } ?: dataStore.edit { preferences -> preferences.remove(intPreferencesKey(key)) }
    }

    private suspend fun Context.saveLong(key: String, value: Long?) {
        value?.let { longValue ->
            dataStore.edit { preferences -> preferences[longPreferencesKey(key)] = longValue }
        } ?: dataStore.edit { preferences -> preferences.remove(longPreferencesKey(key)) }
    }

    private suspend fun Context.saveString(key: String, value: String?) {
        value?.let { stringValue ->
            dataStore.edit { preferences -> preferences[stringPreferencesKey(key)] = stringValue }
        } ?: dataStore.edit { preferences -> preferences.remove(stringPreferencesKey(key)) }
    }

    private suspend fun Context.saveStringSet(key: String, values: Set<String>?) {
        values?.let { setValue ->
            dataStore.edit { preferences -> preferences[stringSetPreferencesKey(key)] = setValue }
        } ?: dataStore.edit { preferences -> preferences.remove(stringSetPreferencesKey(key)) }
    }

    // Scopes the key to the app id: "<sdk prefix>.<appId>.<key>".
    private fun buildKey(key: String, appId: String): String =
        StringFormatter.format("com.dalvitro.mobile_sdk.%@", appId) + ".$key"
}
