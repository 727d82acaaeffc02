/*
 * Encodes a task realization started event as a flags byte for id, buildPath, taskPath, eager and
 * replacement, followed by the present id and the two path strings. The paths use writeString with
 * the map, and bits 3 and 4 add no bytes after the flags.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskRealizationStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskRealizationStartedSerializer extends EventSerializer<TaskRealizationStarted_1_0> {

    @Override
    public void write( TaskRealizationStarted_1_0 value, ScanOutputStream kout ) {
        writeRealizationStarted( value, kout, new HashMap<>() );
    }

    public static void writeRealizationStarted(TaskRealizationStarted_1_0 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        // eager and replacement are carried by their presence bits alone
        byte flags = KryoWriter.write( BitFlags.pack( KryoWriter.hasValue( event.id ), KryoWriter.hasValue( event.buildPath ),
            KryoWriter.hasValue( event.taskPath ), KryoWriter.hasValue( event.eager ),
            KryoWriter.hasValue( event.replacement ) ), out );
        if ( BitFlags.isSet( flags, 0 ) ) {
            KryoWriter.write( event.id, out );
        }
        // buildPath and taskPath follow the id in bit order. Example: id and taskPath present with
        // eager set gives bits 0, 2 and 3, and a payload of the id then the taskPath.
        if ( BitFlags.isSet( flags, 1 ) ) {
            KryoWriter.writeString( event.buildPath, out, knownStrings );
        }
        if ( BitFlags.isSet( flags, 2 ) ) {
            KryoWriter.writeString( event.taskPath, out, knownStrings );
        }
    }
}
