/*
 * Encodes and decodes typed messages over streams with Kryo, using a fixed registration table so
 * that both ends agree on the id of each class. Builder collects the extra message classes in
 * insertion order, and build() freezes them into the codec. createKryo builds each pooled Kryo
 * from that list. reader and writer wrap one stream each, and every read or write borrows a Kryo
 * from the pool only for that call. Because ids after the built-in ones are assigned in
 * registration order, both peers must add the same types in the same order.
 */
package com.torronix.enterprise.testdistribution.common.messaging;

import com.torronix.internal.dep.com.esotericsoftware.kryo.Kryo;
import com.torronix.internal.dep.com.esotericsoftware.kryo.io.Input;
import com.torronix.internal.dep.com.esotericsoftware.kryo.io.Output;
import com.torronix.internal.dep.com.esotericsoftware.kryo.pool.KryoPool;
import com.torronix.internal.dep.com.esotericsoftware.kryo.serializers.JavaSerializer;
import com.torronix.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.internal.dep.de.javakaffee.kryoserializers.UUIDSerializer;
import com.torronix.internal.dep.de.javakaffee.kryoserializers.UnmodifiableCollectionsSerializer;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MessageCodec<T> {
	/*
	 * Pooled Kryo instances used for encoding and decoding of the messages.
	 */
	private final KryoPool pool = new KryoPool.Builder(this::createKryo).softReferences().build();
	private final Class<T> messageClass;
	private final List<TypeEntry> supportedTypes;
	private final boolean requireTags;

	public static <T> Builder<T> builder(Class<T> messageClass) {
		return new Builder<>(messageClass);
	}

	private MessageCodec(Class<T> messageClass, Collection<TypeEntry> supportedTypes, boolean requireTags) {
		this.messageClass = messageClass;
		// Copied in the Builder's insertion order, which createKryo relies on when it assigns ids.
		this.supportedTypes = Collections.unmodifiableList(new ArrayList<>(supportedTypes));
		this.requireTags = requireTags;
	}

	private Kryo createKryo() {
		Kryo kryo = new Kryo();
		// With registration required, writing an unregistered class fails rather than embedding
		// its class name, so the numeric ids are the whole wire contract.
		kryo.setRegistrationRequired(true);
		// Reference tracking is off, so an object reachable twice in one message is written twice
		// and arrives as two separate copies.
		kryo.setReferences(false);
		if (requireTags) {
			// Tagged fields with unknown tags skipped let a reader accept messages carrying fields
			// it does not know.
			kryo.setDefaultSerializer(TaggedFieldSerializer::new);
			kryo.getTaggedFieldSerializerConfig().setSkipUnknownTags(true);
		}

		// StackTraceElement goes through Java serialization rather than the field serializer.
		kryo.addDefaultSerializer(StackTraceElement.class, new JavaSerializer());

		// Support unmodifiable collections
		UnmodifiableCollectionsSerializer.registerSerializers(kryo);
		/*
		 * Other predefined collection classes: 20: Collections.EMPTY_LIST, 21:
		 * Collections.EMPTY_MAP, 22: Collections.EMPTY_SET, 23:
		 * Collections.singletonList(x), 24: Collections.singletonMap(x,x), 25:
		 * Collections.singleton(x), 26: java.util.ArrayList, 27:
		 * java.util.LinkedHashSet, and 28: java.util.LinkedHashMap
		 */
		kryo.register(Collections.EMPTY_LIST.getClass(), 20);
		kryo.register(Collections.EMPTY_MAP.getClass(), 21);
		kryo.register(Collections.EMPTY_SET.getClass(), 22);
		kryo.register(Collections.singletonList(null).getClass(), 23);
		kryo.register(Collections.singletonMap(null, null).getClass(), 24);
		kryo.register(Collections.singleton(null).getClass(), 25);
		kryo.register(ArrayList.class, 26);
		kryo.register(LinkedHashSet.class, 27);
		kryo.register(LinkedHashMap.class, 28);

		// internal types
		kryo.register(ExecutionRequest.class, 29);
		kryo.register(byte[].class, 30);
		kryo.register(UUID.class, new UUIDSerializer(), 31);
		kryo.register(ExecutionResponse.class, 32);
		kryo.register(Duration.class, 33);

		// custom message types
		if (120 <= kryo.getNextRegistrationId()) {
			throw new IllegalStateException("Too many types already registered");
		}
		supportedTypes.forEach(supportedType -> {
			if (supportedType.isTagged()) {
				// A tag of 3, for example, becomes id 123, independent of registration order.
				kryo.register(supportedType.type, 120 + supportedType.tag);
			} else {
				// Untagged types take the next free id, so their ids depend on their position in
				// supportedTypes; TypeEntry.forType always gives tag 0, which lands here.
				kryo.register(supportedType.type);
			}
		});

		return kryo;
	}

	public MessageReader<T> reader(InputStream stream) {
		Input input = new Input(stream);
		// One Input is shared by every read() of this reader, so its buffered bytes carry over
		// between messages and the reader must not be used from several threads at once.
		return () -> this.readMessage(input);
	}

	public MessageWriter<T> writer(OutputStream stream) {
		return writer(stream, true);
	}

	public MessageWriter<T> writer(OutputStream stream, boolean autoFlush) {
		// Output buffers writes; without autoFlush the bytes reach the stream only on flush().
		Output output = new Output(stream);
		return new MessageWriter<T>() {
			@Override
			public void write(T message) {
				writeMessage(message, output);
				if (autoFlush) {
					output.flush();
				}
			}

			@Override
			public void flush() {
				output.flush();
			}
		};
	}

	private T readMessage(Input input) {
		// A decoded object that is not a messageClass instance makes the cast throw
		// ClassCastException.
		return messageClass.cast(pool.run(kryo -> kryo.readClassAndObject(input)));
	}

	private void writeMessage(T message, Output output) {
		pool.run(kryo -> {
			kryo.writeClassAndObject(output, message);
			return null;
		});
	}

	static {
		// Runs once when the class loads, before any codec instance exists.
		KryoSetup.initialize();
	}

	public interface MessageReader<T> {
		T read();
	}

	public interface MessageWriter<T> {
		void write(T message);

		void flush();
	}

	/**
	 * Pairs a class with an optional fixed tag; tag 0 or less means untagged.
	 */
	static class TypeEntry {
		private final int tag;
		private final Class<?> type;

		private TypeEntry(int tag, Class<?> type) {
			this.tag = tag;
			this.type = type;
		}

		static TypeEntry forType(Class<?> type) {
			return new TypeEntry(0, type);
		}

		private boolean isTagged() {
			return tag > 0;
		}
	}

	public static class Builder<T> {
		// Preserve order
		private final Map<Class<?>, TypeEntry> supportedTypes = new LinkedHashMap<>();
		private final Class<T> messageClass;
		private boolean requireTags;

		private Builder(Class<T> messageClass) {
			this.messageClass = messageClass;
		}

		/**
		 * Restricted to subtypes of T, while addSupportedType accepts any class, such as types
		 * that only appear inside messages.
		 */
		public Builder<T> addType(Class<? extends T> type) {
			return addSupportedType(type);
		}

		public Builder<T> addTypes(Class<?> type, Class<?>... types) {
			addSupportedType(type);
			Arrays.stream(types).forEach(this::addSupportedType);

			return this;
		}

		/**
		 * A duplicate class is ignored and keeps its first position, so the ids stay stable.
		 */
		public Builder<T> addSupportedType(Class<?> type) {
			if (!supportedTypes.containsKey(type)) {
				supportedTypes.put(type, TypeEntry.forType(type));
			}

			return this;
		}

		public MessageCodec<T> build() {
			return new MessageCodec<>(messageClass, this.supportedTypes.values(), requireTags);
		}
	}
}
