/*
 * Detects image type and orientation from either a ByteBuffer or an InputStream, offering each
 * query for both sources; the orientation queries also receive an ArrayPool, and all four methods
 * may throw IOException.
 */
package app.codec;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import app.pools.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
    ImageHeaderParser$ImageType getTypeFromBuffer(ByteBuffer byteBuffer) throws IOException;

    int getOrientationFromBuffer(ByteBuffer byteBuffer, ArrayPool arrayPool) throws IOException;

    int getOrientationFromStream(InputStream inputStream, ArrayPool arrayPool) throws IOException;

    ImageHeaderParser$ImageType getTypeFromStream(InputStream inputStream) throws IOException;
}
