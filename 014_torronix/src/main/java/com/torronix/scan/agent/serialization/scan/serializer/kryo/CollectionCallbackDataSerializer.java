/*
 * Encodes collection-callback data as a two-bit mask, then a counted list of participant refs and
 * a counted list of execution aggregates. Each element is handed to its own writer. The string
 * cache is not passed to them, because those writers take only the stream.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.CollectionCallbackData_1_0;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackExecutionAggregate_1_0;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRef_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionCallbackDataSerializer extends EventSerializer<CollectionCallbackData_1_0> {

    @Override
    public void serialize(CollectionCallbackData_1_0 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(CollectionCallbackData_1_0 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isPresent(event.participants),
            KryoWriter.isPresent(event.executions)
        ), output);

        // Participants come before executions, matching bits 0 and 1. When bit 0 is clear, the
        // execution list follows the mask directly.
        if (BitFlags.isSet(present, 0)) writeParticipants(event.participants, output);
        if (BitFlags.isSet(present, 1)) writeExecutions(event.executions, output);
    }

    /**
     * The size is written first so a reader knows how many participant records to read. Each
     * record carries its own presence mask from CollectionCallbackParticipantRefSerializer.
     */
    private static void writeParticipants(List<? extends CollectionCallbackParticipantRef_1_0> list, ScanOutputStream out) {
        KryoWriter.write(list.size(), out);
        for (CollectionCallbackParticipantRef_1_0 i : list) CollectionCallbackParticipantRefSerializer.write(i, out);
    }

    /**
     * Same count-then-elements format as participants. For example, two aggregates write 2, then
     * two masked records.
     */
    private static void writeExecutions(List<? extends CollectionCallbackExecutionAggregate_1_0> list, ScanOutputStream out) {
        KryoWriter.write(list.size(), out);
        for (CollectionCallbackExecutionAggregate_1_0 i : list) CollectionCallbackExecutionAggregateSerializer.write(i, out);
    }

}
