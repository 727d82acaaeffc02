package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalInputsFilePropertyRootChild_1_0;

import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

/**
 * Writes one child of a file property root. parent is written as an int and refers to another
 * child.
 */
public class GoalInputsFilePropertyRootChildSerializer {
    static void writeChild(MvnGoalInputsFilePropertyRootChild_1_0 event, ScanOutput out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final byte fieldsBitFlags = HeaderBits.packFlags(
                /* 0 */ isNonEmpty(event.name),
                /* 1 */ isPresent(event.hash),
                /* 2 */ isPresent(event.parent)
        );

        // Write the bit flags header
        final byte header = writeByte(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set
        if (HeaderBits.isBitClear(header, 0)) { // non-empty string
            writeString(event.name, out, stringsLookup);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            writeBytes(event.hash, out);
        }

        // parent is tested only for null, so a parent of zero is still written.
        if (HeaderBits.isBitClear(header, 2)) {
            writeVarIntPositive(event.parent, out);
        }
    }
}
