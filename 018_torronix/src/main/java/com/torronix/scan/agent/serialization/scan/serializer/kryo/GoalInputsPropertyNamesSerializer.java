package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsPropertyNames_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoalInputsPropertyNamesSerializer extends AbstractEventSerializer<MvnGoalInputsPropertyNames_1_0> {

    @Override
    public void serialize(MvnGoalInputsPropertyNames_1_0 event, ValueWriter out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnGoalInputsPropertyNames_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Value and file inputs are written whenever non-null, even if empty, while outputs are
        // left out when empty. A reader cannot tell an empty outputs list from a missing one.
        short flags = SerializerHelpers.writeByteHeader(BitFlags.pack(SerializerHelpers.isNonZeroLong(event.id), SerializerHelpers.isNotNull(event.valueInputs), SerializerHelpers.isNotNull(event.fileInputs), SerializerHelpers.isNonEmptyCollection(event.outputs)), out);

        if (BitFlags.isSet(flags, 0)) {
            SerializerHelpers.writeLongValue(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeValueInputs(event.valueInputs, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            writeFileInputs(event.fileInputs, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 3)) {
            writeOutputs(event.outputs, out, visitedStrings);
        }
    }

    /**
     * One shared visitedStrings map runs across all three lists, so a name repeated in another
     * list can be written as a back reference.
     */
    private static void writeValueInputs(List<? extends String> valueInputs, ValueWriter out, Map<String, Integer> visitedStrings) {
        SerializerHelpers.writeIntValue(valueInputs.size(), out);
        for (String item : valueInputs) {
            SerializerHelpers.writeString(item, out, visitedStrings);
        }
    }

    private static void writeFileInputs(List<? extends String> fileInputs, ValueWriter out, Map<String, Integer> visitedStrings) {
        SerializerHelpers.writeIntValue(fileInputs.size(), out);
        for (String item : fileInputs) {
            SerializerHelpers.writeString(item, out, visitedStrings);
        }
    }

    private static void writeOutputs(List<? extends String> outputs, ValueWriter out, Map<String, Integer> visitedStrings) {
        SerializerHelpers.writeIntValue(outputs.size(), out);
        for (String item : outputs) {
            SerializerHelpers.writeString(item, out, visitedStrings);
        }
    }
}
