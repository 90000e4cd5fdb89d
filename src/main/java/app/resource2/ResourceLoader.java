package app.resource2;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for objects that are capable of decoding some resource using the given model and
 * dimensions to produce an output of a given type.
 *
 * @param <Model> The type of the model the resource type extracts its data from.
 * @param <Data> The type of data to extract from the resource.
 */
public interface ResourceLoader<Model, Data> {
  /**
   * Returns whether this loader can decode the given model with these options.
   */
  boolean handles(Model model, Options options) throws IOException;

  /**
   * Width and height are the target size the decoded resource is produced for.
   */
  Resource<Data> decode(
      Model model, int width, int height, Options options)
      throws IOException;
}
