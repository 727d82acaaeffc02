/*
 * Converts collection-callback data to and from the scan stream. The data is a list of participant
 * references and a list of execution aggregates. Each element is handed to
 * CollectionCallbackParticipantRefSerializer or CollectionCallbackExecutionAggregateSerializer.
 * serialize and deserialize are the entry points; they go through writeData and readData, which
 * then call the static writeEvent and readEvent. The record is one header byte followed by
 * whichever lists its bits mark, participants before executions, and the reader must test the same
 * bits in the same order to stay aligned.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.CollectionCallbackData_1_0;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackExecutionAggregate_1_0;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRef_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionCallbackDataSerializer extends BaseKryoSerializer {

    /**
     * Each call builds a new, empty string list for readEvent, so no table object is shared
     * between events.
     */
    public CollectionCallbackData_1_0 readData(ScanInput in) {
        List<String> l = new ArrayList<>();
        return readEvent(in, l);
    }

    /**
     * Like readData, a new empty string map is created per call rather than reused across events.
     */
    public void writeData(CollectionCallbackData_1_0 event, ScanOutput out) {
        HashMap<String, Integer> h = new HashMap<>();
        writeEvent(event, out, h);
    }

    /**
     * An empty list counts as absent: its header bit marks it skipped, so nothing beyond the
     * header byte is written for it. With two non-empty lists the layout is header, participant
     * count, participants, execution count, executions.
     */
    public static void writeEvent(CollectionCallbackData_1_0 value, ScanOutput out, Map<String,Integer> visitedStrings) {
        byte bitVector = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(value.participants),
                ValueWriter.isNonEmpty(value.executions)

        ), out);
        if (HeaderBits.isBitClear(bitVector, 0)) {
            writeParticipants(value.participants, out);
        }
        if (HeaderBits.isBitClear(bitVector, 1)) {
            writeExecutions(value.executions, out);
        }
    }

    private static void writeParticipants(List<? extends CollectionCallbackParticipantRef_1_0> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (CollectionCallbackParticipantRef_1_0 value : values) {
            CollectionCallbackParticipantRefSerializer.writeParticipantRef(value, out);
        }
    }
    private static void writeExecutions(List<? extends CollectionCallbackExecutionAggregate_1_0> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (CollectionCallbackExecutionAggregate_1_0 value : values) {
            CollectionCallbackExecutionAggregateSerializer.writeExecutionAggregate(value, out);
        }
    }

    public static CollectionCallbackData_1_0 readEvent(ScanInput in, List<String> visitedStrings) {
        byte bitVector = ValueReader.readByte(in);
        // Skipped lists come back as Collections.emptyList(), which is immutable, never as null,
        // so an empty list written out reads back equal.
        List<CollectionCallbackParticipantRef_1_0> participants = HeaderBits.isBitClear(bitVector, 0) ?
                ValueReader.readList(() -> CollectionCallbackParticipantRefSerializer.readParticipantRef(in), in)
                : Collections.emptyList();
        List<CollectionCallbackExecutionAggregate_1_0> executions = HeaderBits.isBitClear(bitVector, 1) ?
                ValueReader.readList(() -> CollectionCallbackExecutionAggregateSerializer.readExecutionAggregate(in), in)
                : Collections.emptyList();
        return new CollectionCallbackData_1_0(participants, executions);
    }

    @Override
    public void serialize(Object event, ScanOutput output) {
        // Any object that is not a CollectionCallbackData_1_0 fails here with ClassCastException.
        writeData((CollectionCallbackData_1_0) event, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readData(input);
    }

}
