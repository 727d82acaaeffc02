/*
 * Kryo serializer that stores each file store entry as only its key string followed by its size,
 * and rebuilds entries on read through the entry factory. The untyped read and write overrides
 * only cast and delegate to the typed methods.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.Serializer;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking.StoreEntryFactory;

class EntrySerializer extends Serializer {

    private final StoreEntryFactory entryFactory;

    EntrySerializer(StoreEntryFactory entryFactory) {
        this.entryFactory = entryFactory;
    }

    public void writeEntry(Kryo kryo, Output output, FileStoreContent object) {
        output.writeString(object.getKey().getKey());
        // Size is written as a variable-length long tuned for non-negative values, so small sizes
        // take few bytes; readEntry must consume the string and then the long in this same order.
        output.writeVarLong(object.getSize(), true);
    }

    public FileStoreContent readEntry(Kryo kryo, Input input, Class<? extends FileStoreContent> type) {
        // Java evaluates arguments left to right, so the key string is read before the size; keys
        // are built unchecked, so invalid keys are not rejected here.
        return entryFactory.createExisting(
                StoreKey.ofUnchecked(input.readString()),
                input.readVarLong(true));
    }

    @Override
    public Object read(Kryo kryo, Input input, Class type) {
        return readEntry(kryo, input, (Class<? extends FileStoreContent>) type);
    }

    @Override
    public void write(Kryo kryo, Output output, Object object) {
        writeEntry(kryo, output, (FileStoreContent) object);
    }
}
