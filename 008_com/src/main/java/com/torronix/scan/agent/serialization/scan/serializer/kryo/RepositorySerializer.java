package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.Repository_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepositorySerializer extends BaseKryoSerializer {

    public Repository_1_0 readEvent(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    public void writeEvent(Repository_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    /**
     * Flag bits follow field order: 0 id zero, 1 type empty, 2 name empty, 3 properties empty.
     * Fields must be written in bit order because the reader consumes them in that order.
     */
    public static void writeFields(Repository_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // the header byte marks which fields follow
        byte flags = KryoWriter.writeByte(FieldFlags.packFlags(KryoWriter.isZero(event.id), KryoWriter.isEmptyString(event.type), KryoWriter.isEmptyString(event.name), KryoWriter.isEmptyMap(event.properties)), out);
        if (FieldFlags.isBitClear((short) flags, 0)) {
            KryoWriter.writeLong(event.id, out);
        }
        if (FieldFlags.isBitClear((short) flags, 1)) {
            KryoWriter.writeString(event.type, out, visitedStrings);
        }
        if (FieldFlags.isBitClear((short) flags, 2)) {
            KryoWriter.writeString(event.name, out, visitedStrings);
        }
        if (FieldFlags.isBitClear((short) flags, 3)) {
            writeProperties(event.properties, out, visitedStrings);
        }
    }

    /**
     * Writes the entry count, then key and value pairs with keys sorted, so equal maps give equal
     * bytes whatever their iteration order. A map of 2 entries writes 2, then the smaller key and
     * its value, then the other.
     */
    private static void writeProperties(Map<? extends String, ? extends Object> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        KryoWriter.writeVarIntPositive(values.size(), out);
        for (String k : KryoWriter.toSortedSet(values.keySet())) {
            KryoWriter.writeString(k, out, visitedStrings);
            ValueSerializer.writeValue(values.get(k), out, visitedStrings);
        }
    }

    public static Repository_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte flags = KryoReader.readByte(in);
        // Absent fields read back as 0L, "" or an empty map, so empty and missing properties
        // cannot be told apart after reading.
        long id = FieldFlags.isBitClear((short) flags, 0) ? KryoReader.readLong(in) : 0L;
        String type = FieldFlags.isBitClear((short) flags, 1) ? KryoReader.readString(in, visitedStrings) : "";
        String name = FieldFlags.isBitClear((short) flags, 2) ? KryoReader.readString(in, visitedStrings) : "";
        // Keys and values are read in the sorted order they were written; the count written first
        // bounds the loop.
        Map<String, Object> properties = FieldFlags.isBitClear((short) flags, 3) ? KryoReader.readMap(() -> KryoReader.readString(in, visitedStrings), () -> ValueSerializer.readValue(in, visitedStrings), in) : Collections.<String, Object>emptyMap();
        return new Repository_1_0(id, type, name, properties);
    }

    @Override
    public void write(Object value, ScanOutput kout) {
        writeEvent((Repository_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }

}
