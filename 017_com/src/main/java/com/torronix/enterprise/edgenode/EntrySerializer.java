/*
 * Kryo serializer that stores an entry as only its full key string followed by its content length
 * as a positive-optimized var-long, and rebuilds it through the EntryFactory with an unchecked
 * key.
 */
package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.Serializer;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;

class EntrySerializer extends Serializer<StoreEntry> {

    private final EntryFactory entryFactory;

    EntrySerializer(EntryFactory entryFactory) {
        this.entryFactory = entryFactory;
    }

    public void writeEntry(Kryo kryo, Output output, StoreEntry object) {
        // Field order must match readEntry: key first, then length.
        output.writeString(object.getKey().getFullKey());
        output.writeVarLong(object.getContentLength(), true);
    }

    public StoreEntry readEntry(Kryo kryo, Input input, @SuppressWarnings("unused") Class<? extends StoreEntry> type) {
        // Arguments evaluate left to right, so the key is read before the length, as writeEntry
        // wrote them.
        return entryFactory.createEntry(StoreKey.unchecked(input.readString()), input.readVarLong(true));
    }

    @Override
    public StoreEntry read(Kryo kryo, Input input, Class<? extends StoreEntry> type) {
        return readEntry(kryo, input, type);
    }

    @Override
    public void write(Kryo kryo, Output output, StoreEntry object) {
        writeEntry(kryo, output, object);
    }

}
