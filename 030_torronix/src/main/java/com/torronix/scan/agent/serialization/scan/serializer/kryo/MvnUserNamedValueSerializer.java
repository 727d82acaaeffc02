/*
 * Writes a named key-value pair as a byte presence mask followed by key and value, both routed
 * through the visitedStrings map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnUserNamedValue_1_0;

import java.util.HashMap;
import java.util.Map;

public class MvnUserNamedValueSerializer extends EventSerializer<MvnUserNamedValue_1_0> {

    @Override
    public void write(MvnUserNamedValue_1_0 value, ValueWriter kout) {
        writeEvent(value, kout, new HashMap<>());
    }

    public static void writeEvent(MvnUserNamedValue_1_0 event,
                                  ValueWriter out,
                                  Map<String, Integer> visitedStrings) {
        // Key and value use different presence tests, isPresent and isNonNull; bit 0 is the key
        // and bit 1 the value, matching the order of the writes below.
        byte fields = FieldWriter.writeMask(FieldMask.pack(
                FieldWriter.isPresent(event.key),
                FieldWriter.isNonNull(event.value)), out);
        if (FieldMask.isSet((short) fields, 0)) {
            FieldWriter.write(event.key, out, visitedStrings);
        }
        if (FieldMask.isSet((short) fields, 1)) {
            FieldWriter.write(event.value, out, visitedStrings);
        }
    }

}
