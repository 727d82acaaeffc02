/*
 * Converts UserLink_1_0 values, a label and a url, through one header byte that gates each string.
 * The instance methods create empty string-tracking collections for the static Body methods, and
 * the overrides cast and delegate. Empty strings are skipped on write and restored as "" on read.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.UserLink_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLinkSerializer extends BaseKryoSerializer {

    public UserLink_1_0 readUserLink(ScanInput in) {
        List<String> visitedStrings = new ArrayList<String>();
        return readUserLinkBody(in, visitedStrings);
    }

    public void writeUserLink(UserLink_1_0 event, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeUserLinkBody(event, out, visitedStrings);
    }

    public static void writeUserLinkBody(UserLink_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // A clear header bit means the field differs from its default and follows in the stream.
        boolean label = ValueWriter.isNonEmpty(event.label);
        boolean url = ValueWriter.isNonEmpty(event.url);
        // Example: label "Docs" with an empty url sets bit 1, so the stream holds the header and
        // then "Docs" only.
        byte flags = HeaderBits.packFlags(label, url);
        byte header = ValueWriter.writeByte(flags, out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.label, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.url, out, visitedStrings);
        }
    }

    public static UserLink_1_0 readUserLinkBody(ScanInput in, List<String> visitedStrings) {
        short flags = ValueReader.readByte(in);
        // Label is read before url because bit 0 was written before bit 1.
        String label = HeaderBits.isBitClear(flags, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String url = HeaderBits.isBitClear(flags, 1) ? ValueReader.readString(in, visitedStrings) : "";
        return new UserLink_1_0(label, url);
    }

    @Override
    public void serialize(Object object, ScanOutput out) {
        // A wrong object type fails here with ClassCastException.
        writeUserLink((UserLink_1_0) object, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readUserLink(in);
    }

}
