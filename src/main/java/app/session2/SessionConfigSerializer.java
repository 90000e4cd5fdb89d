/*
 * Reads and writes SessionConfigs for androidx DataStore as UTF-8 JSON, using
 * kotlinx.serialization's default Json. One shared INSTANCE is used, and getDefaultValue returns a
 * SessionConfigs whose five fields are all null; DataStore uses it when nothing has been stored
 * yet.
 */
package app.session2;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.Json;

public final class SessionConfigSerializer implements Serializer {
  public static final SessionConfigSerializer INSTANCE = new SessionConfigSerializer();

  private static final SessionConfigs defaultValue = new SessionConfigs(null, null, null, null, null);

  private SessionConfigSerializer() {
  }

  @Override
  public SessionConfigs getDefaultValue() {
    return defaultValue;
  }

  @Override
  public Object readFrom(InputStream input, Continuation continuation) {
    try {
      try {
        Json json = Json.Default;
        String data = StringsKt.decodeToString(
            ByteStreamsKt.readBytes(input));
        json.getSerializersModule();
        return (SessionConfigs) json.decodeFromString(SessionConfigs.Companion.serializer(), data);
      } catch (Exception cause) {
        throw new CorruptionException("Cannot parse session configs", cause);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Object writeTo(Object t, OutputStream object,
      Continuation continuation) {
    return writeValue((SessionConfigs) t, object, continuation);
  }

  public Object writeValue(SessionConfigs configs, OutputStream output, Continuation continuation) {
    try {
      // Encodes with the same serializer that readFrom decodes with, so the formats match;
      // Unit.INSTANCE is the completed result of the suspend call.
      output.write(StringsKt.encodeToByteArray(Json.Default.encodeToString(SessionConfigs.Companion.serializer(), configs)));
      return Unit.INSTANCE;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so this throws the original throwable; the method never
    // returns, and its RuntimeException return type only lets callers write throw
    // sneakyThrow(...).
    throw (T) thrown;
  }
}
