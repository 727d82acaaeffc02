/*
 * Converts UserNamedValue_1_0 values, a key and an optional value, through one header byte. The
 * instance methods start empty string-tracking collections for the static Body methods. The two
 * fields use different checks: key is dropped when empty, and value only when null. The reader
 * therefore restores a missing key as "" and a missing value as null.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.UserNamedValue_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNamedValueSerializer extends BaseKryoSerializer {

    public UserNamedValue_1_0 readUserNamedValue(ScanInput in) {
        List<String> visitedStrings = new ArrayList<String>();
        return readUserNamedValueBody(in, visitedStrings);
    }

    public void writeUserNamedValue(UserNamedValue_1_0 event, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeUserNamedValueBody(event, out, visitedStrings);
    }

    public static void writeUserNamedValueBody(UserNamedValue_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // A clear header bit means the field differs from its default and follows in the stream.
        boolean key = ValueWriter.isNonEmpty(event.key);
        // value uses a presence check, so an empty value string is written and read back as "",
        // not null.
        boolean value = ValueWriter.isPresent(event.value);
        byte flags = HeaderBits.packFlags(key, value);
        byte header = ValueWriter.writeByte(flags, out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.key, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            // value is written after key, and the reader must follow the same order.
            ValueWriter.writeString(event.value, out, visitedStrings);
        }
    }

    public static UserNamedValue_1_0 readUserNamedValueBody(ScanInput in, List<String> visitedStrings) {
        short flags = ValueReader.readByte(in);
        String key = HeaderBits.isBitClear(flags, 0) ? ValueReader.readString(in, visitedStrings) : "";
        // A skipped value becomes null, unlike the key above, which defaults to "".
        String value = HeaderBits.isBitClear(flags, 1) ? ValueReader.readString(in, visitedStrings) : null;
        return new UserNamedValue_1_0(key, value);
    }

    @Override
    public void serialize(Object object, ScanOutput out) {
        // A wrong object type fails here with ClassCastException.
        writeUserNamedValue((UserNamedValue_1_0) object, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readUserNamedValue(in);
    }

}
