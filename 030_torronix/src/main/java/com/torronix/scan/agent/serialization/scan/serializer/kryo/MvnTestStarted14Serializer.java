/*
 * Encodes a test-started event as a presence mask followed by only the fields whose bit is set.
 * FieldMask.pack combines eleven presence tests into a short, and FieldWriter.writeMask emits that
 * short and hands it back. Each later branch reads one bit to decide whether its field follows, so
 * fields appear in mask-bit order. The three text fields go through the shared visitedStrings map,
 * and write supplies a new empty map for each call.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_4;

import java.util.HashMap;
import java.util.Map;

public class MvnTestStarted14Serializer extends EventSerializer<MvnTestStarted_1_4> {

    @Override
    public void write(MvnTestStarted_1_4 value, ValueWriter kout) {
        // A fresh map per top-level call means string state never carries over from one event to
        // the next.
        writeEvent(value, kout, new HashMap<>());
    }

    public static void writeEvent(MvnTestStarted_1_4 event,
                                  ValueWriter out,
                                  Map<String, Integer> visitedStrings) {
        // The presence mask is written first, then each field whose bit is set
        short fields = FieldWriter.writeMask(FieldMask.pack(
                FieldWriter.isPresent(event.goalId),
                FieldWriter.isPresent(event.id),
                FieldWriter.isPresent(event.name),
                FieldWriter.isPresent(event.className),
                FieldWriter.isNonNull(event.testSelectionReasonOrdinal),
                FieldWriter.isNonNull(event.parent),
                FieldWriter.isPresent(event.testType),
                FieldWriter.isNonNull(event.displayName),
                FieldWriter.isNonNull(event.executorRestriction),
                FieldWriter.isPresent(event.executorId),
                FieldWriter.isNonNull(event.executorAssignmentReason)), out);
        // Bit n answers the nth argument of pack above, so adding or reordering a field must
        // change both lists together, or a reader will misalign every field after it.
        if (FieldMask.isSet(fields, 0)) {
            FieldWriter.write(event.goalId, out);
        }
        if (FieldMask.isSet(fields, 1)) {
            FieldWriter.write(event.id, out);
        }
        if (FieldMask.isSet(fields, 2)) {
            FieldWriter.write(event.name, out, visitedStrings);
        }
        if (FieldMask.isSet(fields, 3)) {
            FieldWriter.write(event.className, out, visitedStrings);
        }
        if (FieldMask.isSet(fields, 4)) {
            // Unboxing here depends on bit 4 having come from the isNonNull test on this same
            // field; the same holds for parent and bit 5 below.
            FieldWriter.write(event.testSelectionReasonOrdinal.intValue(), out);
        }
        if (FieldMask.isSet(fields, 5)) {
            FieldWriter.write(event.parent.longValue(), out);
        }
        if (FieldMask.isSet(fields, 6)) {
            FieldWriter.write(event.testType, out);
        }
        if (FieldMask.isSet(fields, 7)) {
            FieldWriter.write(event.displayName, out, visitedStrings);
        }
        if (FieldMask.isSet(fields, 8)) {
            FieldWriter.write(event.executorRestriction, out);
        }
        if (FieldMask.isSet(fields, 9)) {
            FieldWriter.write(event.executorId, out);
        }
        if (FieldMask.isSet(fields, 10)) {
            FieldWriter.write(event.executorAssignmentReason, out);
        }
    }

}
