package app.encoding.protobuf;

/**
 * Specifies how integers are encoded when starting ProtoBuf encoding with {@code Protobuf}.
 */
public enum IntEncoding {
  /**
   * Tells the encoder to use an encoding that is optimized for space by using a
   * compression mechanism called variable length encoding.
   */
  DEFAULT,
  /**
   * Int fields will be encoded in a signed manner (using ZigZag encoding).
   */
  SIGNED,
  /**
   * Tells the encoder to always use 4 bytes on the wire to encode int32 values and 8 bytes
   * to encode int64 values.
   */
  FIXED
}
