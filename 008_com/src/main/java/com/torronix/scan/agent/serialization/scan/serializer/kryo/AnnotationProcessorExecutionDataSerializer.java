/*
 * Serializes an AnnotationProcessorExecutionData_1_0 as a count of its executions followed by each
 * execution, handing every element to AnnotationProcessorExecutionSerializer. serialize and
 * deserialize cast and forward to writeEvent and readEvent, which call the static WithStrings
 * methods with a fresh string table, so each top-level call starts with an empty table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.AnnotationProcessorExecutionData_1_0;
import com.torronix.scan.eventmodel.gradle.AnnotationProcessorExecution_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnotationProcessorExecutionDataSerializer extends BaseKryoSerializer {

    public AnnotationProcessorExecutionData_1_0 readEvent(ScanInput kin) {
        return readEventWithStrings(kin, new ArrayList<>());
    }

    public void writeEvent(AnnotationProcessorExecutionData_1_0 value, ScanOutput kout) {
        writeEventWithStrings(value, kout, new HashMap<>());
    }

    public static void writeEventWithStrings(AnnotationProcessorExecutionData_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        writeExecutions(event.executions, out);
    }

    /**
     * Writes the size as a var-int first and then the executions in list iteration order;
     * readEventWithStrings reads them back through ValueReader.readList in that same order, so an
     * empty list produces just the count.
     */
    private static void writeExecutions(List<? extends AnnotationProcessorExecution_1_0> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (AnnotationProcessorExecution_1_0 value : values) {
            AnnotationProcessorExecutionSerializer.writeExecution(value, out);
        }
    }

    public static AnnotationProcessorExecutionData_1_0 readEventWithStrings(ScanInput in, List<String> visitedStrings) {
        List<AnnotationProcessorExecution_1_0> executions = ValueReader.readList(() -> AnnotationProcessorExecutionSerializer.readExecution(in), in);
        return new AnnotationProcessorExecutionData_1_0(executions);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // The cast throws ClassCastException for any value that is not an
        // AnnotationProcessorExecutionData_1_0.
        writeEvent((AnnotationProcessorExecutionData_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
