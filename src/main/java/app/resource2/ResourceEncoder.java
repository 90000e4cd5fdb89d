package app.resource2;

import java.io.File;

/**
 * An interface for objects that will take an object and attempt to write the object's data to a
 * file.
 */
public interface ResourceEncoder {

  /**
   * Returns whether the data was written to the file.
   */
  boolean encode(Object data, File file, Options options);
}
