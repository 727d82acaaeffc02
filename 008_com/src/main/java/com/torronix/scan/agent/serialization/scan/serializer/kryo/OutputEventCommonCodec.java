/*
 * Writes and reads the category and log level shared by the output event codecs: a header byte,
 * then each string whose bit is clear, with "" restored on read for a skipped one. It has no
 * serializer entry point; callers pass in their own string table, so these strings share it with
 * the rest of the enclosing event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;

import java.util.List;
import java.util.Map;

public class OutputEventCommonCodec {
    static void writeCommon(OutputEventCommon_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        short h = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.category),
            ValueWriter.isNonEmpty(event.logLevel)
        ), out);
        if (HeaderBits.isBitClear(h, 0)) {
            ValueWriter.writeString(event.category, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(h, 1)) {
            ValueWriter.writeString(event.logLevel, out, visitedStrings);
        }
    }
    /**
     * This must consume exactly what writeCommon produced, because the enclosing event reads its
     * own optional fields right after this block.
     */
    static OutputEventCommon_1_0 readCommon(ScanInput in, List<String> visitedStrings) {
        short h = ValueReader.readByte(in);
        String category = HeaderBits.isBitClear(h, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String logLevel = HeaderBits.isBitClear(h, 1) ? ValueReader.readString(in, visitedStrings) : "";
        return new OutputEventCommon_1_0(category, logLevel);
    }
}
