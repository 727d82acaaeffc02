/*
 * Writes a plugin application event linking a plugin id to a project id. write creates a fresh
 * string map for serializeEvent. serializeEvent writes a one-byte header from two isNonZero
 * checks, then each id whose header bit is clear, plugin id first.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnPluginApplication_1_0;

import java.util.HashMap;
import java.util.Map;

public class PluginApplicationSerializer extends AbstractEventSerializer<MvnPluginApplication_1_0> {

    @Override
    public void write(MvnPluginApplication_1_0 event, ScanOutput out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnPluginApplication_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        short flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonZero(event.pluginId), ValueWriter.isNonZero(event.projectId)), out);

        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeLong(event.pluginId, out);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            ValueWriter.writeLong(event.projectId, out);
        }
    }
}
