/*
 * An Encoder that also names the EncodeStrategy it applies for the given Options.
 */
package app.codec;

public interface ResourceEncoder extends Encoder {
    EncodeStrategy getEncodeStrategy(Options options);
}
