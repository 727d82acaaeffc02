/*
 * Writes an exception tree as the count of its exceptions, followed by each one in list order via
 * Exception2Serializer with the caller's string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.eventmodel.gradle.exception.Exception_2_0;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.List;
import java.util.Map;

public class FailureSerializer {

    static void writeFields(ExceptionTree_1_0 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // No flags byte guards the list, and size() is called on it directly, so exceptions must
        // be non-null.
        writeExceptions(toSerialize.exceptions, output, sharedStrings);
    }

    private static void writeExceptions(List<? extends Exception_2_0> written, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        KryoWriter.write(written.size(), output);
        for (Exception_2_0 value : written) {
            Exception2Serializer.writeFields(value, output, sharedStrings);
        }
    }
}
