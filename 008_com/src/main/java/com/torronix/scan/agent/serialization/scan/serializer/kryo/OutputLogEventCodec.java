/*
 * Encodes the OutputLogEvent_1_0 form: a header byte for message and failure, the common block,
 * then the message string and the exception tree when their bits are clear. Reading mirrors that
 * order, yielding "" for a skipped message and null for a skipped failure. The exception tree
 * receives the same string table as the rest of the event, so strings in the failure and in the
 * message draw from one table per top-level call.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_0;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutputLogEventCodec extends BaseKryoSerializer {
    public OutputLogEvent_1_0 readEvent(ScanInput kin) {
        return readEvent(kin, new ArrayList<String>());
    }
    public void writeEvent(OutputLogEvent_1_0 value, ScanOutput kout) {
        writeEvent(value, kout, new HashMap<String, Integer>());
    }
    public static void writeEvent(OutputLogEvent_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        short h = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.message),
            ValueWriter.isPresent(event.failure)
        ), out);
        OutputEventCommonCodec.writeCommon(event.common, out, visitedStrings);
        if (HeaderBits.isBitClear(h, 0)) {
            ValueWriter.writeString(event.message, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(h, 1)) {
            ExceptionTreeSerializer.writeExceptionTree(event.failure, out, visitedStrings);
        }
    }
    public static OutputLogEvent_1_0 readEvent(ScanInput in, List<String> visitedStrings) {
        short h = ValueReader.readByte(in);
        OutputEventCommon_1_0 common = OutputEventCommonCodec.readCommon(in, visitedStrings);
        String message = HeaderBits.isBitClear(h, 0) ? ValueReader.readString(in, visitedStrings) : "";
        // The failure sits at bit 1 here and in the 1.1 codec, which adds the owner at bit 2. A
        // reader for the wrong version would stop early or read an extra field.
        ExceptionTree_1_0 failure = HeaderBits.isBitClear(h, 1) ? ExceptionTreeSerializer.readExceptionTree(in, visitedStrings) : null;
        return new OutputLogEvent_1_0(common, message, failure);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((OutputLogEvent_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
