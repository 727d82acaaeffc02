/*
 * Reads and writes the V2 index payload as a Kryo-serialized list of entries, each encoded by
 * EntrySerializer. A thread-safe pool hands out one Kryo instance per call and takes it back in a
 * finally block, so instances are not used by two threads at once. Every pooled Kryo requires
 * registration and uses fixed class ids, so reader and writer must be configured the same way for
 * files to round-trip.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;
import com.esotericsoftware.kryo.kryo5.util.Pool;
import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.Preconditions2;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;
import com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking.StoreEntryFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

class LegacyIndexFileSerializer {

    private static final boolean THREAD_SAFE = true;
    private static final boolean SOFT_REFERENCES = false;
    /**
     * The pool retains at most two idle Kryo instances for reuse; extra demand creates new ones
     * through the factory.
     */
    private static final int POOL_SIZE = 2;

    private final Pool<Kryo> kryoPool;

    /**
     * The extra configuration is applied after the standard registrations, on every instance the
     * pool creates.
     */
    LegacyIndexFileSerializer(StoreEntryFactory entryFactory, Consumer<Kryo> configureKryo) {
        this(() -> {
            Kryo kryo = createKryo(new EntrySerializer(entryFactory));
            configureKryo.accept(kryo);
            return kryo;
        });
    }

    @Inject
    LegacyIndexFileSerializer(StoreEntryFactory entryFactory) {
        this(() -> createKryo(new EntrySerializer(entryFactory)));
    }

    private LegacyIndexFileSerializer(Supplier<Kryo> factory) {
        this.kryoPool = createPool(factory);
    }

    void write(Output output, List<? extends StoredFileInfo> entries) {
        Kryo kryo = kryoPool.obtain();
        try {
            kryo.writeClassAndObject(output, entries);
        } finally {
            kryoPool.free(kryo);
        }
    }

    List<StoredFileInfo> read(Input input) {
        Kryo kryo = kryoPool.obtain();
        try {
            //noinspection unchecked,rawtypes
            return (List) kryo.readClassAndObject(input);
        } finally {
            kryoPool.free(kryo);
        }
    }

    private static Pool<Kryo> createPool(Supplier<Kryo> factory) {
        return new Pool<Kryo>(THREAD_SAFE, SOFT_REFERENCES, POOL_SIZE) {
            @Override
            protected Kryo create() {
                return factory.get();
            }
        };
    }

    private static Kryo createKryo(EntrySerializer entrySerializer) {
        Kryo kryo = new Kryo();
        // With registration required, any class without a registration or default serializer fails
        // to serialize instead of being written by name.
        kryo.setRegistrationRequired(true);

        // This flag controls how graphs of objects will be handled in the case that the same object is serialized more
        // than once.
        kryo.setReferences(false);

        // Kryo's default registrations must still end just before id 9.
        Preconditions2.checkState(kryo.getNextRegistrationId() == 9, () -> "Default Kryo registry changed!");

        // Any FileStoreContent subtype is encoded by the entry serializer; ids 21 and 22 are
        // written into the file, so changing them breaks reading existing index files.
        kryo.addDefaultSerializer(FileStoreContent.class, entrySerializer);
        kryo.register(ArrayList.class, 21);

        kryo.register(FileStoreContent.class, 22);

        return kryo;
    }
}
