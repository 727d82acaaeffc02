/*
 * Encodes the 1.1 realization started event using the 1.0 layout plus a sixth flag for parent.
 * After the flags come the present id, buildPath and taskPath, then the parent identity, written
 * through IdentityWriter.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskRealizationStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class TaskRealizationStartedV11Serializer extends EventSerializer<TaskRealizationStarted_1_1> {

    @Override
    public void write( TaskRealizationStarted_1_1 value, ScanOutputStream kout ) {
        writeRealizationStarted11( value, kout, new HashMap<>() );
    }

    public static void writeRealizationStarted11(TaskRealizationStarted_1_1 event, ScanOutputStream out, Map<String, Integer> knownStrings) {
        // eager and replacement are carried by their presence bits alone
        byte flags = KryoWriter.write( BitFlags.pack( KryoWriter.hasValue( event.id ), KryoWriter.hasValue( event.buildPath ),
            KryoWriter.hasValue( event.taskPath ), KryoWriter.hasValue( event.eager ),
            KryoWriter.hasValue( event.replacement ), KryoWriter.isNotNull( event.parent ) ), out );
        if ( BitFlags.isSet( flags, 0 ) ) {
            KryoWriter.write( event.id, out );
        }
        if ( BitFlags.isSet( flags, 1 ) ) {
            KryoWriter.writeString( event.buildPath, out, knownStrings );
        }
        if ( BitFlags.isSet( flags, 2 ) ) {
            KryoWriter.writeString( event.taskPath, out, knownStrings );
        }
        // Bits 3 and 4 carry no payload, so the checks jump from bit 2 to bit 5. The parent
        // identity is the last thing written, and only when parent is not null.
        if ( BitFlags.isSet( flags, 5 ) ) {
            IdentityWriter.writeIdentity( event.parent, out );
        }
    }
}
