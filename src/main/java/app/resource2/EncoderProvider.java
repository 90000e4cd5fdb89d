package app.resource2;

public interface EncoderProvider extends ResourceEncoder {
  /**
   * Chooses the encode mode that applies to the given options.
   */
  EncodeMode getEncoder(Options options);
}
