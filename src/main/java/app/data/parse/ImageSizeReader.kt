/*
 * Reads WebP image dimensions straight from a stream that is already positioned inside the
 * relevant chunk. readVp8Size handles lossy VP8 frames and readVp8LSize handles lossless VP8L.
 * Each one consumes bytes in a fixed order. getContent and bytesToString compare or convert tags
 * byte-for-char.
 */
package app.data.parse

import fa.ArgumentPair
import java.io.InputStream

object ImageSizeReader {

    @JvmStatic
    fun getContent(text: String, bytes: ByteArray): Boolean {
        // A length mismatch fails at once. Each char is compared only through its low byte.
        if (bytes.size != text.length) return false
        var i = 0
        while (true) {
            if (i >= bytes.size) break
            if (text[i].code.toByte() != bytes[i]) {
                return false
            }
            i++
        }
        return true
    }

    @JvmStatic
    fun bytesToString(bytes: ByteArray): String {
        val builder = StringBuilder()
        for (b in bytes) {
            // Bytes below 0x80 map to the char with the same code.
            builder.append((b.toInt() and 0xffff).toChar())
        }
        return builder.toString()
    }

    @JvmStatic
    fun readVp8Size(stream: InputStream): ArgumentPair<Int, Int>? {
        // The seven skipped bytes must come right before the start code.
        stream.skip(7)
        val first = stream.read() and 0xFF
        val second = stream.read() and 0xFF
        val third = stream.read() and 0xFF
        // Frame start code 0x9D 0x01 0x2A.
        val valid = first == 157 && second == 1 && third == 42
        if (!valid) return null
        // The width is little-endian, low byte first. For example, 0x80 then 0x02 gives 640.
        val width = (stream.read() and 0xFF) or
                ((stream.read() and 0xFF) shl 8)
        val heightLow = stream.read() and 0xFF
        val height = ((stream.read() and 0xFF) shl 8) or heightLow
        return ArgumentPair(width, height)
    }

    @JvmStatic
    fun readVp8LSize(stream: InputStream): ArgumentPair<Int, Int>? {
        skipHeader(stream)
        // 47 is the VP8L signature byte 0x2F.
        if ((stream.read() and 0xFF) != 47) return null
        val widthLow = stream.read() and 0xFF
        val mixed = stream.read()
        val heightLow = stream.read() and 0xFF
        val heightHigh = stream.read()
        // The stored values are minus one. The width takes 8 bits from widthLow and 6 from the low
        // bits of mixed. For example, 0xFF and 0x03 give 0x3FF+1 = 1024.
        val width = (widthLow or ((mixed and 63) shl 8)) + 1
        // Bits 0-1 come from the top of mixed, bits 2-9 from heightLow and bits 10-13 from
        // heightHigh. For example, mixed 0xC0, heightLow 1 and heightHigh 0 give (3|4)+1 = 8.
        val height = (((heightHigh and 15) shl 10) or (heightLow shl 2) or ((mixed and 192) shr 6)) + 1
        return ArgumentPair(width, height)
    }

    @JvmStatic
    fun skipHeader(inputStream: InputStream) {
        inputStream.read()
        inputStream.read()
        inputStream.read()
        inputStream.read()
    }
}
