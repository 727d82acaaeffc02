/*
 * Converts UserTag_1_0 values, which carry a single tag string. There is no header byte, so the
 * tag is always written and always read. The instance methods start empty string-tracking
 * collections for the static Body methods.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.UserTag_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserTagSerializer extends BaseKryoSerializer {

    public UserTag_1_0 readUserTag(ScanInput in) {
        List<String> visitedStrings = new ArrayList<String>();
        return readUserTagBody(in, visitedStrings);
    }

    public void writeUserTag(UserTag_1_0 event, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeUserTagBody(event, out, visitedStrings);
    }

    public static void writeUserTagBody(UserTag_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // No default check is made here, so the stream always holds exactly one string for the
        // tag.
        String t = event.tag;
        ValueWriter.writeString(t, out, visitedStrings);
    }

    public static UserTag_1_0 readUserTagBody(ScanInput in, List<String> visitedStrings) {
        // The reader consumes one string unconditionally, which matches the writer's unconditional
        // write.
        String tag = ValueReader.readString(in, visitedStrings);
        return new UserTag_1_0(tag);
    }

    @Override
    public void serialize(Object object, ScanOutput out) {
        // A wrong object type fails here with ClassCastException.
        writeUserTag((UserTag_1_0) object, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readUserTag(in);
    }

}
