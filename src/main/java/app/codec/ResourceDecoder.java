/*
 * handles reports whether a source is accepted; decode turns that source into a Resource.
 */
package app.codec;

import app.resource.Resource;

import java.io.IOException;

public interface ResourceDecoder {
    boolean handles(Object obj, Options options) throws IOException;

    Resource decode(Object obj, int i, int i2, Options options) throws IOException;
}
