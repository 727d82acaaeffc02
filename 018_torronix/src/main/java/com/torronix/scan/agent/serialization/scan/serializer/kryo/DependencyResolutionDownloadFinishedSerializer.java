package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionDownloadFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class DependencyResolutionDownloadFinishedSerializer extends AbstractEventSerializer<MvnDependencyResolutionDownloadFinished_1_0> {
    @Override
    public void serialize(MvnDependencyResolutionDownloadFinished_1_0 value, ValueWriter kout) {
        writeDownloadFinished(value, kout, new HashMap<>());
    }

    public static void writeDownloadFinished(MvnDependencyResolutionDownloadFinished_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // An id of 0 is omitted. Size and failureId are skipped only when null, so a size of 0 is
        // still written.
        byte header = SerializationSupport.writeByteHeader(BitFlags.pack(
            SerializationSupport.isNonZeroLong(event.id),
            SerializationSupport.isNotNull(event.size),
            SerializationSupport.isNotNull(event.failureId)
        ), out);

        if (BitFlags.isSet(header, 0)) {
            SerializationSupport.writeLongValue(event.id, out);
        }
        if (BitFlags.isSet(header, 1)) {
            // Size uses the variable-length form. The ids below use the plain long form.
            SerializationSupport.writeLongVarValue(event.size, out);
        }
        if (BitFlags.isSet(header, 2)) {
            SerializationSupport.writeLongValue(event.failureId, out);
        }
    }
}
