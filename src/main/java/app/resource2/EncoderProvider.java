/*
 * Resource encoder that also picks an EncodeStrategy from the given Options.
 */
package app.resource2;

import com.bumptech.glide.load.EncodeStrategy;

public interface EncoderProvider extends ResourceEncoder {
  EncodeStrategy getEncoder(Options options);
}
