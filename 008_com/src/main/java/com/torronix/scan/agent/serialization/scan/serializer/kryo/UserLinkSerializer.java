package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.UserLink_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes UserLink_1_0 as a header byte plus the non-empty label and url.
 */
public class UserLinkSerializer extends BaseKryoSerializer {

    public UserLink_1_0 readUserLink(ScanInput in) {
        // One string table per top-level event. Nested callers pass their own table to the Body
        // methods instead.
        List<String> visitedStrings = new ArrayList<String>();
        return readUserLinkBody(in, visitedStrings);
    }

    public void writeUserLink(UserLink_1_0 event, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeUserLinkBody(event, out, visitedStrings);
    }

    public static void writeUserLinkBody(UserLink_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // A set header bit means the field differs from its default and follows in the stream.
        boolean label = FieldWriter.isNonEmpty(event.label);
        boolean url = FieldWriter.isNonEmpty(event.url);
        short flags = HeaderBits.packFlags(label, url);
        byte header = FieldWriter.writeByte(flags, out);
        if (HeaderBits.isBitSet(header, 0)) {
            FieldWriter.writeString(event.label, out, visitedStrings);
        }
        if (HeaderBits.isBitSet(header, 1)) {
            FieldWriter.writeString(event.url, out, visitedStrings);
        }
    }

    public static UserLink_1_0 readUserLinkBody(ScanInput in, List<String> visitedStrings) {
        short flags = FieldReader.readByte(in);
        // Bit 0 is label and bit 1 is url. The order must match the writer.
        String label = HeaderBits.isBitSet(flags, 0) ? FieldReader.readString(in, visitedStrings) : "";
        String url = HeaderBits.isBitSet(flags, 1) ? FieldReader.readString(in, visitedStrings) : "";
        return new UserLink_1_0(label, url);
    }

    @Override
    public void write(Object object, ScanOutput out) {
        writeUserLink((UserLink_1_0) object, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readUserLink(in);
    }

}
