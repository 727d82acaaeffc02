/*
 * Encodes an OutputLogEvent_1_2 in the same shape as the 1.1 codec. After the common block, its
 * optional fields are the message, the owner reference and a numeric failure id instead of an
 * exception tree. A single header byte written first records which of the three follow. The reader
 * tests bits 0 to 2 in that order and substitutes "", null or null for skipped fields. The
 * instance methods and serialize/deserialize create a fresh string table and delegate to the
 * static pair.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_2;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutputLogEvent12Codec extends BaseKryoSerializer {
    public OutputLogEvent_1_2 readEvent(ScanInput kin) {
        return readEvent(kin, new ArrayList<String>());
    }
    public void writeEvent(OutputLogEvent_1_2 value, ScanOutput kout) {
        writeEvent(value, kout, new HashMap<String, Integer>());
    }
    public static void writeEvent(OutputLogEvent_1_2 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        short h = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.message),
            ValueWriter.isPresent(event.owner),
            ValueWriter.isPresent(event.failureId)
        ), out);
        OutputEventCommonCodec.writeCommon(event.common, out, visitedStrings);
        if (HeaderBits.isBitClear(h, 0)) {
            ValueWriter.writeString(event.message, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(h, 1)) {
            OutputOwnerRefCodec.writeOwnerRef(event.owner, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(h, 2)) {
            // The id is written as a long without touching the string table, and readEvent boxes
            // it back into a Long. A skipped id reads back as null, not 0.
            ValueWriter.writeLong(event.failureId, out);
        }
    }
    public static OutputLogEvent_1_2 readEvent(ScanInput in, List<String> visitedStrings) {
        short h = ValueReader.readByte(in);
        OutputEventCommon_1_0 common = OutputEventCommonCodec.readCommon(in, visitedStrings);
        String message = HeaderBits.isBitClear(h, 0) ? ValueReader.readString(in, visitedStrings) : "";
        OutputOwnerRef_1_0 owner = HeaderBits.isBitClear(h, 1) ? OutputOwnerRefCodec.readOwnerRef(in, visitedStrings) : null;
        // Bit 1 means the owner here but the failure in the 1.0 and 1.1 codecs, so bytes must be
        // read back with the codec of the same event version.
        Long failureId = HeaderBits.isBitClear(h, 2) ? ValueReader.readLong(in) : null;
        return new OutputLogEvent_1_2(common, message, owner, failureId);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((OutputLogEvent_1_2) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
