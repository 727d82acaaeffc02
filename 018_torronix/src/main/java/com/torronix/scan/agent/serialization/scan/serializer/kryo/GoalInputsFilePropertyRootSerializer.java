/*
 * Serializes a goal inputs file property root as a header byte over id, root hash and children,
 * followed by the id, the file path, the root hash and the child list. The path has no flag bit,
 * so it always appears second, after the optional id. Children are written as a count and then
 * each child through GoalInputsFilePropertyRootChildSerializer, all sharing the event's string
 * lookup.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFilePropertyRoot_1_0;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalInputsFilePropertyRootChild_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class GoalInputsFilePropertyRootSerializer extends AbstractEventSerializer<MvnGoalInputsFilePropertyRoot_1_0> {

    @Override
    public void write(MvnGoalInputsFilePropertyRoot_1_0 value, ScanOutput out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    public static void writeFields(MvnGoalInputsFilePropertyRoot_1_0 event, ScanOutput out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final byte fieldsBitFlags = HeaderBits.packFlags(
                /* 0 */ isNonZero(event.id),
                /*   */          // event.file is always written, so it has no bit flag
                /* 1 */ isPresent(event.rootHash),
                /* 2 */ isPresent(event.children)
        );

        // Write the bit flags header
        final byte header = writeByte(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set

        if (HeaderBits.isBitClear(header, 0)) {
            writeLong(event.id,  out);
        }

        // The path is written between the id and the root hash regardless of the header. Moving it
        // would change where a reader expects it.
        PathSerializer.writePath(event.file, out, stringsLookup);

        if (HeaderBits.isBitClear(header, 1)) {
            writeBytes(event.rootHash, out);
        }

        // If children passes the test but is empty, it encodes as count 0 with no child records
        // after it.
        if (HeaderBits.isBitClear(header, 2)) { // non-null list
            writeChildren(event.children, out, stringsLookup);
        }
    }

    /**
     * Children are written in list order, each with its own header byte from writeChild.
     */
    private static void writeChildren(List<? extends MvnGoalInputsFilePropertyRootChild_1_0> list, ScanOutput out,
                                      Map<String, Integer> stringsLookup) {
        writeVarIntPositive(list.size(), out);
        for (MvnGoalInputsFilePropertyRootChild_1_0 child : list) {
            GoalInputsFilePropertyRootChildSerializer.writeChild(child, out, stringsLookup);
        }
    }
}
