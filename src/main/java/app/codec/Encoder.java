/*
 * Writes an object into a File under the given Options and returns a boolean outcome.
 */
package app.codec;

import java.io.File;

public interface Encoder {
    boolean encode(Object obj, File file, Options options);
}
