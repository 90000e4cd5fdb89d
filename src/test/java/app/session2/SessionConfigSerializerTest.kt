/*
 * Round-trips SessionConfigs through the DataStore serializer's JSON form. It checks that a
 * document with every field null reads back as the serializer's default value. It also checks that
 * text which is not JSON, or which has a wrongly typed field, is thrown as a CorruptionException.
 */
package app.session2

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SessionConfigSerializerTest {
    @Suppress("UNCHECKED_CAST")
    private val serializer = SessionConfigSerializer.INSTANCE as Serializer<SessionConfigs>

    /**
     * Wraps the text in a byte stream so that each check can call the suspending reader from plain
     * code.
     */
    private fun read(text: String) = runBlocking { serializer.readFrom(ByteArrayInputStream(text.toByteArray())) }

    @Test
    fun writtenConfigsReadBackAndMissingFieldsAreNull() = runBlocking {
        val configs = SessionConfigs(true, 0.5, 1800, 3600, 42L)
        val out = ByteArrayOutputStream()
        serializer.writeTo(configs, out)
        assertEquals(configs, read(out.toString()))
        assertEquals(serializer.defaultValue,
            read("""{"sessionsEnabled":null,"sessionSamplingRate":null,"sessionTimeoutSeconds":null,""" +
                """"cacheDurationSeconds":null,"cacheUpdatedTimeSeconds":null}"""))
    }

    @Test
    fun unreadableDataIsReportedAsCorruption() {
        assertThrows(CorruptionException::class.java) { read("not json") }
        // A string where a boolean belongs is also reported as corruption rather than falling back
        // to the default.
        assertThrows(CorruptionException::class.java) { read("""{"sessionsEnabled":"maybe"}""") }
    }
}
