/*
 * Reads and writes lists of keyed entries with Kryo, borrowing an instance from a small
 * thread-safe pool for each call and returning it in a finally block. Each pooled Kryo requires
 * registration and tracks no references. It serializes StoreEntry values through EntrySerializer
 * under fixed registration ids, so the written class ids depend on those numbers and on the
 * default registry.
 */
package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;
import com.esotericsoftware.kryo.kryo5.util.Pool;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

class KryoEntryCodec {

    private static final boolean THREAD_SAFE = true;
    private static final boolean SOFT_REFERENCES = false;
    /**
     * At most two idle instances are kept; when more are freed at once, the extras are dropped.
     */
    private static final int MAXIMUM_CAPACITY = 2;

    private final Pool<Kryo> kryoPool;

    KryoEntryCodec(EntryFactory entryFactory, Consumer<Kryo> configure) {
        // The extra hook runs on each newly created Kryo after the standard registrations.
        this(() -> {
            Kryo kryo = createKryo(new EntrySerializer(entryFactory));
            configure.accept(kryo);
            return kryo;
        });
    }

    @Inject
    KryoEntryCodec(EntryFactory entryFactory) {
        this(() -> createKryo(new EntrySerializer(entryFactory)));
    }

    private KryoEntryCodec(Supplier<Kryo> factory) {
        this.kryoPool = createPool(factory);
    }

    void write(Output output, List<? extends KeyedEntry> entries) {
        Kryo kryo = kryoPool.obtain();
        try {
            // Registration is required and only ArrayList is registered as a list class, so any
            // other List implementation fails here.
            kryo.writeClassAndObject(output, entries);
        } finally {
            kryoPool.free(kryo);
        }
    }

    List<KeyedEntry> read(Input input) {
        Kryo kryo = kryoPool.obtain();
        try {
            //noinspection unchecked
            return (List<KeyedEntry>) kryo.readClassAndObject(input);
        } finally {
            kryoPool.free(kryo);
        }
    }

    private static Pool<Kryo> createPool(Supplier<Kryo> factory) {
        return new Pool<Kryo>(THREAD_SAFE, SOFT_REFERENCES, MAXIMUM_CAPACITY) {
            protected Kryo newKryo() {
                return factory.get();
            }

            @Override
            protected Kryo create() {
                return newKryo();
            }
        };
    }

    private static Kryo createKryo(EntrySerializer entrySerializer) {
        Kryo kryo = new Kryo();

        kryo.setRegistrationRequired(true);
        kryo.setReferences(false);

        // Fails fast if Kryo's built-in registrations no longer end at id 8, since those ids also
        // appear in written data.
        Checks.checkState(kryo.getNextRegistrationId() == 9, () -> "Default Kryo registry changed!");

        // A default serializer also applies to subclasses, so concrete entry types go through
        // EntrySerializer too.
        kryo.addDefaultSerializer(StoreEntry.class, entrySerializer);

        kryo.register(ArrayList.class, 21);
        kryo.register(StoreEntry.class, 22);

        return kryo;
    }

}
