package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponent_1_0;

import java.util.List;

public class ComponentSerializer {
    /**
     * An identity of 0 is omitted and reads as 0. Dependency ids are written as a count followed
     * by the ids.
     */
    static void writeComponent(MvnComponent_1_0 event, ValueWriter out) {
        byte header = SerializationSupport.writeByteHeader(BitFlags.pack(
            SerializationSupport.isNonZeroInt(event.identity),
            SerializationSupport.isNonEmptyCollection(event.dependencies)
        ), out);

        if (BitFlags.isSet(header, 0)) {
            SerializationSupport.writeIntValue(event.identity, out);
        }
        if (BitFlags.isSet(header, 1)) {
            writeDependencyIds(event.dependencies, out);
        }
    }

    /**
     * The size is written first so a reader knows how many ids follow.
     */
    private static void writeDependencyIds(List<? extends Integer> values, ValueWriter out) {
        SerializationSupport.writeIntValue(values.size(), out);
        for (Integer value : values) {
            SerializationSupport.writeIntValue(value, out);
        }
    }
}
