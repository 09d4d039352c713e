package app.encoding.protobuf;

import app.encoding.Configurator;
import app.encoding.EncoderKind;

/**
 * Base ProtoBuf Configurator.
 * This class holds the default fallback encoder for protocol buffers.
 */
public abstract class ProtobufEncoderDefaults implements Configurator {

  /**
   * One shared instance, described above as the default fallback encoder.
   */
  public static final EncoderKind DEFAULT_ENCODER = new EncoderKind(2);
}
