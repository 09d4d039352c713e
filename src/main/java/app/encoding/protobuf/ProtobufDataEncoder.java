/*
 * Writes objects in the protobuf wire format to an output stream. Each field is a varint key, made
 * of the tag shifted left three bits and ORed with the wire type, followed by its payload; the tag
 * and integer encoding come from the Protobuf property on the field descriptor. encodeObject
 * dispatches on runtime type: strings, bytes, numbers, booleans, collections and maps are written
 * directly, and other classes go to registered object or value encoders, then Numbered or Enum
 * numbering, then the fallback encoder. Nested messages are encoded twice, first into a byte
 * counter to learn the length prefix and then for real, which is why out can be swapped.
 */
package app.encoding.protobuf;

import app.compose.ArgumentsBuilder;
import app.data.parse.CountingStream;
import app.data.parse.EncoderContext;
import app.encoding.CallbackArgs;
import app.encoding.ConsumerCallback;
import app.encoding.EncoderKind;
import app.encoding.FieldDescriptor;
import app.encoding.ValueEncoder;
import app.media.ProtobufDescriptorBuilder;

import com.google.firebase.encoders.EncodingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufDataEncoder implements CallbackArgs {
  public static final Charset UTF_8 = Charset.forName("UTF-8");
  /**
   * The current sink; encodeNested replaces it with a counter for a while, so every write must go
   * through this field rather than a copy of it.
   */
  public OutputStream out;
  /**
   * Both encoder maps are looked up by exact runtime class via getClass, so a subclass does not
   * pick up its parent's registration.
   */
  public final HashMap objectEncoders;
  public final HashMap valueEncoders;
  public final EncoderKind fallbackEncoder;

  public ProtobufDataEncoder(ByteArrayOutputStream out, HashMap objectEncoders, HashMap valueEncoders, EncoderKind fallbackEncoder) {
    this.out = out;
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  /**
   * A descriptor without a Protobuf property raises EncodingException rather than writing a key
   * with tag 0.
   */
  public static int getTag(FieldDescriptor descriptor) {
    Protobuf annotation = (Protobuf) descriptor.getProperty(Protobuf.class);
    if (annotation == null) {
      throw new EncodingException(
          "Field has no @Protobuf config");
    }
    return ((ProtobufConfig) annotation).tag;
  }

  @Override
  public CallbackArgs encodeBoolean(FieldDescriptor fieldDescriptor, boolean b) throws IOException {
    // Booleans become a varint 1 or 0, and with default skipping on, false writes nothing at all.
    encodeInt(fieldDescriptor, b ? 1 : 0, true);
    return this;
  }

  @Override
  public CallbackArgs encode(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
    encodeObject(fieldDescriptor, obj, true);
    return this;
  }

  /**
   * The flag z means skip default values: when set, a zero writes neither key nor payload; since
   * -0.0 == 0.0 in Java, negative zero is skipped too.
   */
  public void encodeDouble(FieldDescriptor fieldDescriptor, double d, boolean z) throws IOException {
    if (z && d == 0.0) {
      return;
    }

    // Wire type 1 is a fixed 64-bit value; for tag 3 the key is (3 << 3) | 1 = 25, followed by
    // eight little-endian bytes.
    writeVarint32((getTag(fieldDescriptor) << 3) | 1);
    out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
  }

  public void encodeInt(FieldDescriptor fieldDescriptor, int i, boolean z)
      throws IOException {
    if (z && i == 0) {
      return;
    }

    Protobuf annotation = (Protobuf) fieldDescriptor.getProperty(Protobuf.class);
    if (annotation == null) {
      throw new EncodingException(
          "Field has no @Protobuf config");
    }
    ProtobufConfig protobuf = (ProtobufConfig) annotation;
    int tag = protobuf.tag;
    switch (protobuf.intEncoding) {
      case DEFAULT:
        // Wire type 0 is a varint; tag 1 with value 300 gives the key byte 0x08, then 0xAC 0x02.
        writeVarint32(tag << 3);
        writeVarint32(i);
        break;
      case SIGNED:
        writeVarint32(tag << 3);
        // ZigZag maps -1 to 1, 1 to 2 and -2 to 3, so small values of either sign stay short; for
        // -1, (-2) ^ (-1) = 1.
        writeVarint32((i << 1) ^ (i >> 31));
        break;
      case FIXED:
        // Wire type 5 is a fixed 32-bit value, always four little-endian bytes whatever the size
        // of the number.
        writeVarint32((tag << 3) | 5);
        out
            .write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(i).array());
        break;
    }
  }

  @Override
  public CallbackArgs encodeDouble(FieldDescriptor fieldDescriptor, double d) throws IOException {
    encodeDouble(fieldDescriptor, d, true);
    return this;
  }

  @Override
  public CallbackArgs encodeInt(FieldDescriptor fieldDescriptor, int i) throws IOException {
    encodeInt(fieldDescriptor, i, true);
    return this;
  }

  @Override
  public CallbackArgs encodeLong(FieldDescriptor fieldDescriptor, long j) throws IOException {
    encodeLong(fieldDescriptor, j, true);
    return this;
  }

  public void encodeLong(FieldDescriptor fieldDescriptor, long j, boolean z) throws IOException {
    if (z && j == 0) {
      return;
    }

    Protobuf annotation = (Protobuf) fieldDescriptor.getProperty(Protobuf.class);
    if (annotation == null) {
      throw new EncodingException(
          "Field has no @Protobuf config");
    }
    ProtobufConfig protobuf = (ProtobufConfig) annotation;
    int tag = protobuf.tag;
    switch (protobuf.intEncoding) {
      case DEFAULT:
        writeVarint32(tag << 3);
        writeVarint64(j);
        break;
      case SIGNED:
        writeVarint32(tag << 3);
        // The 64-bit form of ZigZag, using an arithmetic shift by 63 so the sign fills every bit
        // of the mask.
        writeVarint64((j << 1) ^ (j >> 63));
        break;
      case FIXED:
        // Fixed longs use wire type 1 and eight bytes, unlike fixed ints, which use type 5.
        writeVarint32((tag << 3) | 1);
        out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(j).array());
        break;
    }
  }

  public void encodeObject(FieldDescriptor fieldDescriptor, Object obj, boolean z) throws IOException {
    // A null value writes nothing, whether or not defaults are skipped.
    if (obj == null) {
      return;
    }

    if (obj instanceof CharSequence) {
      CharSequence charSequence = (CharSequence) obj;
      if (z && charSequence.length() == 0) {
        return;
      }
      // Wire type 2 is length-delimited, and the length counts UTF-8 bytes rather than chars, so
      // "é" is one char but a prefix of 2.
      writeVarint32((getTag(fieldDescriptor) << 3) | 2);
      byte[] bytes = charSequence.toString().getBytes(UTF_8);
      writeVarint32(bytes.length);
      out.write(bytes);
    } else if (obj instanceof Collection) {
      // Each element is written as a repeated field under the same tag, with skipping off so zero
      // or empty elements still keep their place; a nested collection is flattened into that same
      // tag.
      for (Object obj2 : (Collection) obj) {
        encodeObject(fieldDescriptor, obj2, false);
      }
    } else {
      if (obj instanceof Map) {
        for (Map.Entry entry : ((Map<?, ?>) obj).entrySet()) {
          // Each entry becomes its own nested message under the map field's tag, written by
          // MAP_ENTRY_ENCODER, with skipping off so even an empty entry gets a key and a zero
          // length.
          encodeNested(MAP_ENTRY_ENCODER, fieldDescriptor, entry, false);
        }
        return;
      }

      // Double and Float are checked before the general Number case, which would convert them with
      // longValue and drop any fraction.
      if (obj instanceof Double) {
        encodeDouble(fieldDescriptor, (Double) obj, z);
        return;
      }
      if (obj instanceof Float) {
        float f = (Float) obj;
        if (z && f == 0.0f) {
          return;
        }

        writeVarint32((getTag(fieldDescriptor) << 3) | 5);
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(f).array());
        return;
      }
      if (obj instanceof Number) {
        // Every other Number, such as Integer, Short or Long, goes through longValue and the long
        // path, so the field's int encoding decides how it is written.
        encodeLong(fieldDescriptor, ((Number) obj).longValue(), z);
        return;
      }
      if (obj instanceof Boolean) {
        boolean booleanValue = (Boolean) obj;
        encodeInt(fieldDescriptor, booleanValue ? 1 : 0, z);
        return;
      }
      if (obj instanceof byte[]) {
        byte[] bArr = (byte[]) obj;
        if (z && bArr.length == 0) {
          return;
        }

        writeVarint32((getTag(fieldDescriptor) << 3) | 2);
        writeVarint32(bArr.length);
        out.write(bArr);
        return;
      }
      Class<?> cls = obj.getClass();

      // Lookup order is object encoder, value encoder, Numbered, Enum, then fallback; the first
      // match wins.
      ConsumerCallback objectEncoder = (ConsumerCallback) this.objectEncoders.get(cls);
      if (objectEncoder != null) {
        encodeNested(objectEncoder, fieldDescriptor, obj, z);
        return;
      }

      ValueEncoder valueEncoder = (ValueEncoder) valueEncoders.get(obj.getClass());
      if(valueEncoder != null) {
        // The one shared context is reset before each use, clearing its encoded flag and setting
        // the field and skip flag, so the value encoder writes under this field.
        inlineContext.encoded = false;
        inlineContext.field = fieldDescriptor;
        inlineContext.skipDefault = z;
        valueEncoder.encode(obj, inlineContext);
        return;
      }

      if (obj instanceof Numbered) {
        // Numbered and Enum always pass true, so a number or ordinal of 0 is left out whatever z
        // is; testing Numbered first lets an enum that implements it use its number instead of its
        // ordinal.
        encodeInt(fieldDescriptor, ((Numbered) obj).getNumber(), true);
        return;
      }

      if (obj instanceof Enum) {
        encodeInt(fieldDescriptor, ((Enum) obj).ordinal(), true);
        return;
      }

      encodeNested(fallbackEncoder, fieldDescriptor, obj, z);
    }
  }

  public void encodeNested(
      ConsumerCallback objectEncoder, FieldDescriptor fieldDescriptor, Object obj, boolean z)
      throws IOException {

    // Need to find the length of the nested encoding. Use a custom stream to count bytes written.
    final long byteLength;
    // First pass: out is pointed at a counting stream, so the encoder's output is only measured,
    // not written.
    try (final CountingStream counter = new CountingStream(2)) {
      counter.count = 0L;
      // Swap streams for nested encoding.
      final OutputStream parent = out;
      out = counter;

      try {
        objectEncoder.encode(obj, this);
      } finally {
        // Restored in finally so that, even if the encoder throws, later writes reach the real
        // stream.
        out = parent;
      }

      byteLength = counter.count;
    }
    // An empty nested message is left out only when default skipping is on.
    if (z && byteLength == 0) {
      return;
    }

    writeVarint32((getTag(fieldDescriptor) << 3) | 2);
    // Second pass writes the real bytes; the encoder must produce the same output both times,
    // because the length prefix comes from the first pass.
    writeVarint64(byteLength);
    objectEncoder.encode(obj, this);
  }

  public void writeVarint32(int i) throws IOException {
    // Emits seven bits at a time, low bits first, setting the high bit while more remain; 300
    // becomes 0xAC then 0x02. The unsigned shift ends the loop for a negative int after five
    // bytes.
    while ((i & -128) != 0) {
      out.write((i & 127) | 128);
      i >>>= 7;
    }
    out.write(i & 127);
  }

  public void writeVarint64(long j) throws IOException {
    // The same scheme for longs; a negative long always takes ten bytes.
    while ((j & -128) != 0) {
      out.write((((int) j) & 127) | 128);
      j >>>= 7;
    }
    out.write(((int) j) & 127);
  }

  /**
   * KEY and VALUE carry tags 1 and 2 as Protobuf properties, built in the static block below.
   */
  public static final FieldDescriptor KEY;

  public static final FieldDescriptor VALUE;

  public static final EncoderKind MAP_ENTRY_ENCODER;

  static {
    ProtobufDescriptorBuilder keyBuilder = ProtobufDescriptorBuilder.create();
    keyBuilder.tag = 1;
    HashMap keyProperties = ArgumentsBuilder.hashMapOf(Protobuf.class, keyBuilder.build());
    KEY = new FieldDescriptor("key", ArgumentsBuilder.unmodifiableCopy(keyProperties));
    ProtobufDescriptorBuilder valueBuilder = ProtobufDescriptorBuilder.create();
    valueBuilder.tag = 2;
    HashMap valueProperties = ArgumentsBuilder.hashMapOf(Protobuf.class, valueBuilder.build());
    VALUE = new FieldDescriptor("value", ArgumentsBuilder.unmodifiableCopy(valueProperties));
    MAP_ENTRY_ENCODER = new EncoderKind(1);
  }

  /**
   * A single context bound to this encoder, reused by every value-encoder call in encodeObject.
   */
  public final EncoderContext inlineContext = new EncoderContext(this, 2);
}
