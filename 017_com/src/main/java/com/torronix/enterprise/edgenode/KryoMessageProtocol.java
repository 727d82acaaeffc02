/*
 * Serializes messages of one class with Kryo, using a fixed table of registration IDs so that both
 * sides encode types the same way. A thread-safe pool creates configured Kryo instances on demand,
 * and every read or write borrows one and returns it in a finally block. The byte array,
 * ByteBuffer and stream entry points all go through writeMessage and readChecked, and the one-shot
 * readers reject trailing bytes through readFully. The builders decide whether fields carry tags,
 * and the two nested serializers give fixed encodings for UUID and StackTraceElement.
 */
package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.Serializer;
import com.esotericsoftware.kryo.kryo5.SerializerFactory;
import com.esotericsoftware.kryo.kryo5.io.ByteBufferInput;
import com.esotericsoftware.kryo.kryo5.io.ByteBufferOutput;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;
import com.esotericsoftware.kryo.kryo5.util.Pool;
import com.torronix.enterprise.testdistribution.agent.obfuscated.collections.ListAccumulator;
import com.torronix.enterprise.testdistribution.agent.obfuscated.collections.MapAccumulator;
import com.torronix.enterprise.testdistribution.agent.obfuscated.collections.SetAccumulator;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.UUID;

class KryoMessageProtocol<T> extends KryoMessageSerializer<T> {

  /**
   * Start of the tagged ID range: a registration with tag t gets ID 64 + t, so tag 5 becomes 69,
   * which is clear of the fixed IDs 20 to 38.
   */
  private static final int REGISTRATION_ID_LIMIT = 64;

  static {
    // disable Kryo Unsafe stuff
    System.setProperty("kryo.unsafe", "false");
  }

  /**
   * The pool is thread-safe and holds its instances through soft references; Kryo instances are
   * not thread-safe, so each call needs one of its own.
   */
  private final Pool<Kryo> kryoPool = new Pool<>(true, true) {
    @Override
    protected Kryo create() {
      return createKryo();
    }
  };

  KryoMessageProtocol(Class<T> messageClass, Collection<MessageProtocol.TypeRegistration> supportedTypes, boolean requireTags) {
    super(messageClass, supportedTypes, requireTags);
  }

  @Override
  public ProtocolVersion2 getVersion() {
    return ProtocolVersion2.V2;
  }

  private Kryo createKryo() {
    Kryo kryo = new Kryo();
    // Because registration is required, writing an unregistered class fails rather than falling
    // back to writing the class name; with references off, an object reached twice is written
    // twice.
    kryo.setRegistrationRequired(true);
    kryo.setReferences(false);
    // In tagged mode, every type without its own serializer uses the tagged field serializer, and
    // reading unknown tag data lets this side read messages that carry tags it does not know.
    if (requireTags) {
      SerializerFactory.TaggedFieldSerializerFactory factory = new SerializerFactory.TaggedFieldSerializerFactory();
      factory.getConfig().setReadUnknownTagData(true);
      kryo.setDefaultSerializer(factory);
    }
    registerDefaultTypes(kryo);
    // Tagged IDs start at 64, so the built-in and default registrations must not already have
    // pushed the next free ID past that point.
    if (kryo.getNextRegistrationId() > REGISTRATION_ID_LIMIT) {
      throw new IllegalStateException("Too many types already registered");
    }
    // Untagged types take Kryo's next free ID, so their IDs depend on the order of supportedTypes,
    // and both sides must register the same types in the same order.
    supportedTypes.forEach(registration -> {
      if (registration.hasTag()) {
        kryo.register(registration.type, REGISTRATION_ID_LIMIT + registration.tag);
      } else {
        kryo.register(registration.type);
      }
    });
    return kryo;
  }

  /**
   * Pins each shared type to a fixed ID so that separately built instances agree on the encoding;
   * the first check confirms that Kryo's built-in registrations leave 9 as the next free ID.
   */
  private static void registerDefaultTypes(Kryo kryo) {
    // Kryo default registrations
    Checks.checkState(kryo.getNextRegistrationId() == 9, () -> "Default Kryo registry changed!");

    // default collection types
    kryo.register(ArrayList.class, 20);
    kryo.register(LinkedHashSet.class, 21);
    kryo.register(LinkedHashMap.class, 22);
    // custom serializers
    Checks.checkState(ListAccumulator.INSTANCE.register(kryo, 23) == 1, () -> "Serializer registered too many types");
    // As with the list accumulator, each register call must report exactly one type, because the
    // fixed IDs that follow leave no gaps.
    Checks.checkState(SetAccumulator.INSTANCE.register(kryo, 24) == 1, () -> "Serializer registered too many types");
    Checks.checkState(MapAccumulator.INSTANCE.register(kryo, 25) == 1, () -> "Serializer registered too many types");

    // These JDK collection classes are private, so their classes are taken from sample instances;
    // the null elements only serve to produce those instances.
    kryo.register(Collections.emptyList().getClass(), 26);
    kryo.register(Collections.emptySet().getClass(), 27);
    kryo.register(Collections.emptyMap().getClass(), 28);
    kryo.register(Collections.singletonList(null).getClass(), 29);
    kryo.register(Collections.singleton(null).getClass(), 30);
    kryo.register(Collections.singletonMap(null, null).getClass(), 31);

    kryo.register(byte[].class, 32);

    kryo.register(Duration.class, 33);
    kryo.register(UUID.class, new UuidSerializer(), 34);

    kryo.register(StackTraceElement.class, new StackTraceElementSerializer(), 35);
    kryo.register(Content.class, 36);
    kryo.register(FileHashImpl.class, 37);
    kryo.register(ProtocolVersion2.class, 38);
  }

  /**
   * One Input wraps the stream and is shared by every read call, so bytes it has buffered carry
   * over to the next message; no end check is made, so messages can follow one another.
   */
  @Override
  public MessageProtocol.Reader<T> reader(InputStream stream) {
    Input input = new Input(stream);
    return () -> readChecked(input);
  }

  @Override
  public MessageProtocol.Writer<T> writer(OutputStream stream) {
    return writer(stream, true);
  }

  @Override
  public MessageProtocol.Writer<T> writer(OutputStream stream, boolean flushOnWrite) {
    // Output buffers what is written, so when flushOnWrite is false, messages reach the stream
    // only on flush or when the buffer fills.
    Output output = new Output(stream);
    return new MessageProtocol.Writer<T>() {
      @Override
      public void write(T message) {
        writeMessage(message, output);
        if (flushOnWrite) {
          output.flush();
        }
      }

      @Override
      public void flush() {
        output.flush();
      }
    };
  }

  @Override
  public T fromBytes(byte[] bytes) {
    return readFully(new Input(bytes));
  }

  @Override
  public T fromByteBuffer(ByteBuffer bytes) {
    return readFully(new ByteBufferInput(bytes));
  }

  @Override
  public T readFrom(InputStream inputStream) {
    // readFully then requires the stream to end right after the message.
    return readFully(new Input(inputStream, 1024));
  }

  @Override
  public byte[] toBytes(T message) {
    // The buffer starts at 4096 bytes and max -1 lets it grow without limit; toBytes copies out
    // only the bytes that were written.
    Output output = new Output(4096, -1);
    writeMessage(message, output);
    return output.toBytes();
  }

  @Override
  public ByteBuffer toByteBuffer(T message) {
    return writeToByteBuffer(message, newByteBufferOutput());
  }

  @Override
  public ByteBuffer writeTo(T message, ByteBuffer source) {
    // The remaining bytes of source are copied first, which consumes source, and the message is
    // appended after them; with 10 bytes remaining, the result holds those 10 bytes, then the
    // message.
    ByteBufferOutput output = new ByteBufferOutput(Math.max(4096, source.remaining()), -1);
    output.setBuffer(output.getByteBuffer().put(source), -1);
    return writeToByteBuffer(message, output);
  }

  private static ByteBufferOutput newByteBufferOutput() {
    return new ByteBufferOutput(4096, -1);
  }

  @Override
  protected ByteBuffer writeToByteBuffer(T message, ByteBufferOutput output) {
    writeMessage(message, output);
    return flipBuffer(output);
  }

  private static ByteBuffer flipBuffer(ByteBufferOutput output) {
    ByteBuffer byteBuffer = output.getByteBuffer();
    // Flipping sets position 0 and limit to the number of bytes written, so the caller can read
    // the buffer directly.
    byteBuffer.flip();
    return byteBuffer;
  }

  @Override
  public void writeToStream(T message, OutputStream outputStream) {
    Output output = new Output(outputStream, 1024);
    writeMessage(message, output);
    // Output holds up to 1024 bytes and is never closed, so without this flush a short message
    // would never reach the stream.
    output.flush();
  }

  @Override
  public T readFully(Input input) {
    Object o = readChecked(input);
    // If any input is left after one message, the read fails and the error shows up to 10 of the
    // next bytes; with 3 trailing bytes, all 3 are listed.
    if (!input.end()) {
      throw new IllegalArgumentException("Did not consume the entire input! Read '" + o + "', remaining next bytes: " + describeRemaining(input));
    }
    return (T) o;
  }

  /**
   * Used only to build the error text; if available() throws, the text says N/A instead.
   */
  private static String describeRemaining(Input input) {
    try {
      return Arrays.toString(input.readBytes(Math.min(10, input.available())));
    } catch (IOException e) {
      return "N/A";
    }
  }

  @Override
  protected T readChecked(Input input) {
    Kryo kryo = kryoPool.obtain();
    try {
      Object o = kryo.readClassAndObject(input);
      // messageClass.cast throws ClassCastException when the decoded object is some other
      // registered type; the finally block returns the Kryo instance to the pool either way.
      return messageClass.cast(o);
    } finally {
      kryoPool.free(kryo);
    }
  }

  @Override
  public void writeMessage(T message, Output output) {
    Kryo kryo = kryoPool.obtain();
    try {
      // The registration ID is written before the object, which lets the reader pick the type.
      kryo.writeClassAndObject(output, message);
    } finally {
      kryoPool.free(kryo);
    }
  }

  public static class Builder<T> extends MessageProtocol.TagProtocolBuilder<T> {

    Builder(Class<T> messageClass) {
      super(messageClass);
    }

    public KryoMessageProtocol<T> build() {
      // This builder always produces a tagged protocol.
      return new KryoMessageProtocol<>(messageClass, registrations.values(), true);
    }

    @Override
    public MessageProtocol createProtocol() {
      return build();
    }
  }

  public static class TaggedBuilder<T, I extends InputStream, O extends OutputStream> extends MessageProtocol.ClassProtocolBuilder<T, I, O> {

    /**
     * False when built from a class; copied from requireTags when built from an existing protocol.
     */
    private boolean tagged;

    TaggedBuilder(Class<T> messageClass) {
      super(messageClass);
    }

    TaggedBuilder(MessageProtocol<T> protocol) {
      super(protocol);
      this.tagged = protocol.requireTags;
    }

    public KryoMessageProtocol<T> build() {
      return new KryoMessageProtocol<>(messageClass, registrations.values(), tagged);
    }

    @Override
    public MessageProtocol createProtocol() {
      return build();
    }
  }

  /**
   * Serializer that always writes out all 128 bits of a UUID.
   */
  static class UuidSerializer extends Serializer<UUID> {

    private UuidSerializer() {
      // Marking the serializer immutable lets Kryo copies reuse the same UUID instance.
      setImmutable(true);
    }

    public void writeUuid(Kryo kryo, Output output, UUID value) {
      output.writeLong(value.getMostSignificantBits());
      output.writeLong(value.getLeastSignificantBits());
    }

    public UUID readUuid(Kryo kryo, Input input, Class<? extends UUID> type) {
      // Arguments are evaluated left to right, so the first long read becomes the most significant
      // bits, matching writeUuid, whose two 8-byte longs make 16 bytes in all.
      return new UUID(input.readLong(), input.readLong());
    }

    @Override
    public UUID read(Kryo kryo, Input input, Class<? extends UUID> type) {
      return readUuid(kryo, input, type);
    }

    @Override
    public void write(Kryo kryo, Output output, UUID value) {
      writeUuid(kryo, output, value);
    }
  }

  /**
   * Writes all seven StackTraceElement fields, and readStackTraceElement must read them back in
   * the same order.
   */
  static class StackTraceElementSerializer extends Serializer<StackTraceElement> {

    private StackTraceElementSerializer() {
      setImmutable(true);
    }

    public void writeStackTraceElement(Kryo kryo, Output output, StackTraceElement element) {
      output.writeString(invokeGetter(element, "getClassLoaderName"));
      output.writeString(invokeGetter(element, "getModuleName"));
      output.writeString(invokeGetter(element, "getModuleVersion"));
      output.writeString(element.getClassName());
      output.writeString(element.getMethodName());
      output.writeString(element.getFileName());
      // Negative line numbers, such as -2 for native methods, still round-trip, but with
      // optimizePositive they take five bytes.
      output.writeVarInt(element.getLineNumber(), true);
    }

    public StackTraceElement readStackTraceElement(Kryo kryo, Input input, Class<? extends StackTraceElement> type) {
      String classLoaderName = input.readString();
      String moduleName = input.readString();
      String moduleVersion = input.readString();
      String className = input.readString();
      String methodName = input.readString();
      String fileName = input.readString();
      int lineNumber = input.readVarInt(true);
      try {
        // Looking up the seven-argument constructor by reflection keeps it optional at runtime.
        Constructor<StackTraceElement> constructor = StackTraceElement.class.getDeclaredConstructor(
          String.class, String.class, String.class, String.class, String.class, String.class, int.class
        );
        return constructor.newInstance(classLoaderName, moduleName, moduleVersion, className, methodName, fileName, lineNumber);
      } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
        // fall back to the constructor without class loader and module information
        return new StackTraceElement(className, methodName, fileName, lineNumber);
      }
    }

    @Nullable
    private static <T> T invokeGetter(Object target, String methodName) {
      try {
        //noinspection unchecked
        return (T) target.getClass().getDeclaredMethod(methodName).invoke(target);
      } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        return null;
      }
    }

    @Override
    public StackTraceElement read(Kryo kryo, Input input, Class<? extends StackTraceElement> type) {
      return readStackTraceElement(kryo, input, type);
    }

    @Override
    public void write(Kryo kryo, Output output, StackTraceElement element) {
      writeStackTraceElement(kryo, output, element);
    }
  }

}
