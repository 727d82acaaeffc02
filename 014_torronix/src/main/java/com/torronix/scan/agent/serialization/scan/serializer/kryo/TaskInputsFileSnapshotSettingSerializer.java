/*
 * Encodes a snapshot-setting event as a single flags byte: the enabled value is reduced to one
 * presence bit and nothing follows it. The knownStrings parameter is accepted but never used, so
 * the string map plays no part here.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskInputsFileSnapshotSetting_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskInputsFileSnapshotSettingSerializer
    extends EventSerializer<TaskInputsFileSnapshotSetting_1_0> {

    @Override
    public void write(TaskInputsFileSnapshotSetting_1_0 value, ScanOutputStream kout) {
        writeSnapshotSetting(value, kout, new HashMap<>());
    }

    public static void writeSnapshotSetting(TaskInputsFileSnapshotSetting_1_0 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        // the flag is carried by its presence bit alone
        KryoWriter.write(BitFlags.pack(KryoWriter.hasValue(event.enabled)), out);
    }
}
