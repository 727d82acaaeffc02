/*
 * Encodes a Repository_1_0 event as a header byte and then whichever of id, type, name and
 * properties that byte marks, and decodes it in the same order. The properties map is written as a
 * count, then key and value pairs in the order returned by ValueWriter.toSortedSet, with values
 * passed to ValueCodec. It is read back through ValueReader.readMap using matching key and value
 * readers. Absent fields come back as 0L, empty strings or an empty map.
 */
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

    public static void writeFields(Repository_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // the header byte marks which fields follow
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.id), ValueWriter.isNonEmpty(event.type), ValueWriter.isNonEmpty(event.name), ValueWriter.isNonEmpty(event.properties)), out);
        // Each field's bit index here, 0 to 3 for id, type, name and properties, must equal the
        // index readFields tests for that field.
        if (HeaderBits.isBitClear((short) flags, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear((short) flags, 1)) {
            ValueWriter.writeString(event.type, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) flags, 2)) {
            ValueWriter.writeString(event.name, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) flags, 3)) {
            writeProperties(event.properties, out, visitedStrings);
        }
    }

    /**
     * Writes the entry count as a varint, then for each key from toSortedSet the key string
     * followed by its value. The value is looked up by that key, so count, keys and values all
     * come from the same map.
     */
    private static void writeProperties(Map<? extends String, ? extends Object> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (String k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeString(k, out, visitedStrings);
            // Values can be of any type, so ValueCodec encodes them, using the same string table
            // as the keys.
            ValueCodec.writeValue(values.get(k), out, visitedStrings);
        }
    }

    public static Repository_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte flags = ValueReader.readByte(in);
        long id = HeaderBits.isBitClear((short) flags, 0) ? ValueReader.readLong(in) : 0L;
        String type = HeaderBits.isBitClear((short) flags, 1) ? ValueReader.readString(in, visitedStrings) : "";
        String name = HeaderBits.isBitClear((short) flags, 2) ? ValueReader.readString(in, visitedStrings) : "";
        // readMap gets one supplier for keys and one for values, matching writeString and
        // ValueCodec.writeValue on the write side. An omitted map becomes an immutable empty map
        // rather than null.
        Map<String, Object> properties = HeaderBits.isBitClear((short) flags, 3) ? ValueReader.readMap(() -> ValueReader.readString(in, visitedStrings), () -> ValueCodec.readValue(in, visitedStrings), in) : Collections.<String, Object>emptyMap();
        return new Repository_1_0(id, type, name, properties);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((Repository_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }

}
