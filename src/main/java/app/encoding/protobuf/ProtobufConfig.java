/*
 * An implementation of the Protobuf annotation interface that carries one field's tag number and
 * integer encoding as an ordinary object, so a field descriptor can hold it as a property.
 * Equality and hash both combine the tag and the encoding.
 */
package app.encoding.protobuf;

public final class ProtobufConfig implements Protobuf {
  public final int tag;
  public final IntEncoding intEncoding;

  public ProtobufConfig(int tag, IntEncoding intEncoding) {
    this.tag = tag;
    this.intEncoding = intEncoding;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Class annotationType() {
    return Protobuf.class;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Protobuf)) {
      return false;
    }
    ProtobufConfig that = (ProtobufConfig) o;
    // Both parts must match: the same tag with a different integer encoding is not equal.
    return this.tag == that.tag
         && this.intEncoding.equals(that.intEncoding);
  }

  @Override public int hashCode() {
    return (0xde0d66 ^ tag)
     + (0x79ad669e ^ intEncoding.hashCode());
  }

  @Override public String toString() {
    return ""
         + "@com.google.firebase.encoders.proto.Protobuf("
         + "tag=" + tag
         + "intEncoding=" + intEncoding
         + ")";
  }
}
