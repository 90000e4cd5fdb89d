/*
 * Receives one field value at a time, each tagged with its descriptor; every method returns a
 * writer so calls can be chained, and any may throw IOException.
 */
package app.descriptor;

import java.io.IOException;

public interface FieldValueWriter {

  FieldValueWriter writeObject(FieldDescriptor field, Object object) throws IOException;

  FieldValueWriter writeBoolean(FieldDescriptor field, boolean value) throws IOException;

  FieldValueWriter writeLong(FieldDescriptor field, long value) throws IOException;

  FieldValueWriter writeInt(FieldDescriptor field, int value) throws IOException;

  FieldValueWriter writeDouble(FieldDescriptor field, double value) throws IOException;
}
