/*
 * Writes an ExceptionTree_1_0 as its exception list, a count followed by each Exception_2_0 in
 * list order, and reads it back the same way. It has no header byte and no string table of its
 * own: the caller's table is passed straight into ExceptionV2Serializer.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.eventmodel.gradle.exception.Exception_2_0;

import java.util.List;
import java.util.Map;

public class ExceptionTreeSerializer {

    static void writeExceptionTree(ExceptionTree_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        writeExceptionList(event.exceptions, out, visitedStrings);
    }

    private static void writeExceptionList(List<? extends Exception_2_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        // An empty list still writes a count of 0.
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Exception_2_0 value : values) {
            ExceptionV2Serializer.writeException(value, out, visitedStrings);
        }
    }

    static ExceptionTree_1_0 readExceptionTree(ScanInput in, List<String> visitedStrings) {

        List<Exception_2_0> exceptions = ValueReader.readList(() -> ExceptionV2Serializer.readException(in, visitedStrings), in);
        return new ExceptionTree_1_0(exceptions);
    }
}
