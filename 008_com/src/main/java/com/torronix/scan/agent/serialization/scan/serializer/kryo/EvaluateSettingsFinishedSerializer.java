/*
 * Writes and reads an EvaluateSettingsFinished_1_0 event as its id alone: a single long with no
 * header byte. The read and write methods each create their own string table and call the static
 * body methods, and serialize and deserialize cast to and from Object for the BaseKryoSerializer
 * contract.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.EvaluateSettingsFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateSettingsFinishedSerializer extends BaseKryoSerializer {

    public EvaluateSettingsFinished_1_0 readEvaluateSettingsFinished(ScanInput kin) {
        List<String> visitedStrings = new ArrayList<>();
        return readEvaluateSettingsFinishedBody(kin, visitedStrings);
    }

    public void writeEvaluateSettingsFinished(EvaluateSettingsFinished_1_0 value, ScanOutput kout) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeEvaluateSettingsFinishedBody(value, kout, visitedStrings);
    }

    public static void writeEvaluateSettingsFinishedBody(EvaluateSettingsFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        // The id goes out even when it is 0, unlike the started event, which skips a zero id
        // behind a header bit. The reader therefore reads one long back with no header check.
        ValueWriter.writeLong(event.id, out);
    }

    public static EvaluateSettingsFinished_1_0 readEvaluateSettingsFinishedBody(ScanInput in, List<String> visitedStrings) {

        long id = ValueReader.readLong(in);
        return new EvaluateSettingsFinished_1_0(id);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        // A value of any other type fails here with ClassCastException before anything is written.
        writeEvaluateSettingsFinished((EvaluateSettingsFinished_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvaluateSettingsFinished(kin);
    }
}
