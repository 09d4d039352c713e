package app.encoding.protobuf;

/**
 * An interface for an object that has an integer representation for protocol buffers.
 */
public interface Numbered {
  /** Number of the value. */
  int getNumber();
}
