/*
 * Encodes one annotation processor execution as a header byte of three flags, followed by only
 * those fields whose bit is clear: processor and task as fixed longs, duration as a positive
 * var-long. readExecution tests the same bits in the same order and puts 0L in place of any
 * skipped field, so the field order in both methods must stay aligned.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.AnnotationProcessorExecution_1_0;

public class AnnotationProcessorExecutionSerializer {

    static void writeExecution(AnnotationProcessorExecution_1_0 event, ScanOutput out) {
        // The header is built from whether each field is non-zero, and the returned byte then
        // decides which fields follow it.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.annotationProcessor),
            ValueWriter.isNonZero(event.task),
            ValueWriter.isNonZero(event.duration)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.annotationProcessor, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeLong(event.task, out);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeVarLongPositive(event.duration, out);
        }
    }

    static AnnotationProcessorExecution_1_0 readExecution(ScanInput in) {
        byte header = ValueReader.readByte(in);
        long annotationProcessor = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0L;
        long task = HeaderBits.isBitClear(header, 1) ? ValueReader.readLong(in) : 0L;
        // readVarLongPositive must mirror writeVarLongPositive; a missing duration decodes as 0.
        long duration = HeaderBits.isBitClear(header, 2) ? ValueReader.readVarLongPositive(in) : 0L;
        return new AnnotationProcessorExecution_1_0(annotationProcessor, task, duration);
    }
}
