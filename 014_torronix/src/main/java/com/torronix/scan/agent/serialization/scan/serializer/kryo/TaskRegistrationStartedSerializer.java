/*
 * Encodes a task registration started event as a flags byte for id, buildPath and taskPath, then
 * each present field in that order. The layout matches realization started without the eager and
 * replacement bits, so only bits 0 to 2 are used.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskRegistrationStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskRegistrationStartedSerializer extends EventSerializer<TaskRegistrationStarted_1_0> {

    @Override
    public void write( TaskRegistrationStarted_1_0 value, ScanOutputStream kout ) {
        writeRegistrationStarted( value, kout, new HashMap<>() );
    }

    public static void writeRegistrationStarted(TaskRegistrationStarted_1_0 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        // Both paths are written through writeString with the same map, so within one event
        // buildPath and taskPath share it.
        byte flags = KryoWriter.write( BitFlags.pack( KryoWriter.hasValue( event.id ), KryoWriter.hasValue( event.buildPath ),
            KryoWriter.hasValue( event.taskPath ) ), out );
        if ( BitFlags.isSet( flags, 0 ) ) {
            KryoWriter.write( event.id, out );
        }
        if ( BitFlags.isSet( flags, 1 ) ) {
            KryoWriter.writeString( event.buildPath, out, knownStrings );
        }
        if ( BitFlags.isSet( flags, 2 ) ) {
            KryoWriter.writeString( event.taskPath, out, knownStrings );
        }
    }
}
