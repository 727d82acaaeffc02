/*
 * Encodes an OutputLogEvent_1_1. The event's own header byte comes first, then the common
 * category/log-level block with its own header, then the message, the failure tree and the owner
 * reference, each present only when its bit is clear. The static pair hands nested values to
 * OutputEventCommonCodec, ExceptionTreeSerializer and OutputOwnerRefCodec, passing one string
 * table through all of them. The instance methods and serialize/deserialize create that table
 * fresh for each call. On read, a skipped message becomes "" while a skipped failure or owner
 * becomes null.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_1;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutputLogEvent11Codec extends BaseKryoSerializer {
    public OutputLogEvent_1_1 readEvent(ScanInput kin) {
        return readEvent(kin, new ArrayList<String>());
    }
    public void writeEvent(OutputLogEvent_1_1 value, ScanOutput kout) {
        writeEvent(value, kout, new HashMap<String, Integer>());
    }
    public static void writeEvent(OutputLogEvent_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        short h = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.message),
            ValueWriter.isPresent(event.failure),
            ValueWriter.isPresent(event.owner)
        ), out);
        // The common block is written after the header but before any optional field, and
        // readEvent reads it at the same point. The header covers only the three fields below, not
        // the common block.
        OutputEventCommonCodec.writeCommon(event.common, out, visitedStrings);
        if (HeaderBits.isBitClear(h, 0)) {
            ValueWriter.writeString(event.message, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(h, 1)) {
            ExceptionTreeSerializer.writeExceptionTree(event.failure, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(h, 2)) {
            OutputOwnerRefCodec.writeOwnerRef(event.owner, out, visitedStrings);
        }
    }
    public static OutputLogEvent_1_1 readEvent(ScanInput in, List<String> visitedStrings) {
        short h = ValueReader.readByte(in);
        OutputEventCommon_1_0 common = OutputEventCommonCodec.readCommon(in, visitedStrings);
        String message = HeaderBits.isBitClear(h, 0) ? ValueReader.readString(in, visitedStrings) : "";
        ExceptionTree_1_0 failure = HeaderBits.isBitClear(h, 1) ? ExceptionTreeSerializer.readExceptionTree(in, visitedStrings) : null;
        OutputOwnerRef_1_0 owner = HeaderBits.isBitClear(h, 2) ? OutputOwnerRefCodec.readOwnerRef(in, visitedStrings) : null;
        return new OutputLogEvent_1_1(common, message, failure, owner);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((OutputLogEvent_1_1) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
