/*
 * Holds one shared serializer configuration for protocol messages. It starts from the message
 * codec, registers the generated implementation classes of the workspace snapshot, its parts, the
 * process spec, the Java version and the discovery request through three chained withTypes calls,
 * and builds the result once at class initialization.
 */
package com.torronix.enterprise.testdistribution.obfuscated.types;

import com.torronix.enterprise.testdistribution.obfuscated.codec.Codecs;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.Message;
import com.torronix.enterprise.testdistribution.obfuscated.serialization.SerializerBuilder;
import com.torronix.enterprise.testdistribution.obfuscated.workspace.ClientPath;
import com.torronix.enterprise.testdistribution.obfuscated.workspace.DeclaredOutput;
import com.torronix.enterprise.testdistribution.obfuscated.workspace.DiscoveryRequest;
import com.torronix.enterprise.testdistribution.obfuscated.workspace.JavaVersion;
import com.torronix.enterprise.testdistribution.obfuscated.workspace.ProcessSpec;
import com.torronix.enterprise.testdistribution.obfuscated.workspace.ProcessedResource;
import com.torronix.enterprise.testdistribution.obfuscated.workspace.RequiredFile;
import com.torronix.enterprise.testdistribution.obfuscated.workspace.WorkspaceRoot;
import com.torronix.enterprise.testdistribution.obfuscated.workspace.WorkspaceSnapshot;

public class MessageTypes {

    /**
     * A new message type has to be added to one of these withTypes calls, or the builder never
     * receives it.
     */
    public static final SerializerBuilder<Message> MESSAGE_TYPES =
        SerializerBuilder.forCodec(Codecs.MESSAGE_CODEC)
            .withTypes(WorkspaceSnapshot.TYPE, WorkspaceRoot.TYPE, RequiredFile.TYPE, ProcessedResource.TYPE, DeclaredOutput.TYPE, ClientPath.TYPE)
            .withTypes(ProcessSpec.TYPE, JavaVersion.TYPE)
            .withTypes(DiscoveryRequest.TYPE)
            .build();

}
