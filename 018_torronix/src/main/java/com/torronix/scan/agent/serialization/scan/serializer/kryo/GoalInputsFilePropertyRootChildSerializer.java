package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalInputsFilePropertyRootChild_1_0;

import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializationHelper.*;

/**
 * Writes one child of a file property root. parent is written as an int and refers to another
 * child.
 */
public class GoalInputsFilePropertyRootChildSerializer {
    static void writeChild(MvnGoalInputsFilePropertyRootChild_1_0 event, ValueWriter out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final short fieldsBitFlags = BitFlags.pack(
                /* 0 */ isNonEmptyText(event.name),
                /* 1 */ isNotNull(event.hash),
                /* 2 */ isNotNull(event.parent)
        );

        // Write the bit flags header
        final byte header = writeByteHeader(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set
        if (BitFlags.isSet(header, 0)) { // non-empty string
            writeString(event.name, out, stringsLookup);
        }

        if (BitFlags.isSet(header, 1)) {
            writeHash(event.hash, out);
        }

        // parent is tested only for null, so a parent of zero is still written.
        if (BitFlags.isSet(header, 2)) {
            writeIntValue(event.parent, out);
        }
    }
}
