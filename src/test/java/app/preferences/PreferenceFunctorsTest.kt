/*
 * Checks the DataStore preference functors: writers set a key of their type, later writes
 * overwrite earlier ones, and removers delete their key and ignore an absent one. Flow mappers
 * emit the typed value found under their key, or null. Writers and removers are invoked as
 * functions on a mutable Preferences, and mappers emit into a FlowCollector that records every
 * value in order.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PreferenceFunctorsTest {

    @Test
    fun writersOverwriteAndRemoversRemoveTheirKey() = runBlocking {
        val prefs = mutablePreferencesOf()
        BooleanPreferenceWriter("b", true)(prefs)
        IntPreferenceWriter("i", 1)(prefs)
        // The second write to i replaces 1 with 2.
        IntPreferenceWriter("i", 2)(prefs)
        LongPreferenceWriter("l", 3L)(prefs)
        assertEquals(true, prefs[booleanPreferencesKey("b")])
        assertEquals(2, prefs[intPreferencesKey("i")])
        assertEquals(3L, prefs[longPreferencesKey("l")])
        BooleanPreferenceRemover("b")(prefs)
        IntPreferenceRemover("i")(prefs)
        LongPreferenceRemover("l")(prefs)
        // Removing a key that was never written changes nothing, so the map ends with zero
        // entries.
        LongPreferenceRemover("never")(prefs)
        assertEquals(0, prefs.asMap().size)
    }

    @Test
    fun flowMappersEmitTheValueOrNull() = runBlocking {
        val seen = mutableListOf<Any?>()
        val sink = FlowCollector<Any?> { seen.add(it) }
        val prefs: Preferences = mutablePreferencesOf(intPreferencesKey("i") to 7, longPreferencesKey("l") to 8L)
        IntPreferenceFlowMapper(sink, "i").emit(prefs)
        LongPreferenceFlowMapper(sink, "l").emit(prefs)
        // No b key exists, so this mapper emits null rather than skipping, which is why three
        // values are seen.
        BooleanPreferenceFlowMapper(sink, "b").emit(prefs)
        assertEquals(7, seen[0])
        assertEquals(8L, seen[1])
        assertEquals(3, seen.size)
        assertEquals(null, seen[2])
    }
}
