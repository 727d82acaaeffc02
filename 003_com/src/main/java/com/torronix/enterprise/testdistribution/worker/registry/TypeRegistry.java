/*
 * Holds one constant that lists the protocol types for the remote session. It starts from the
 * shared base protocol types and adds each session type's TYPE constant, which points at the
 * generated Immutable class rather than at the interface. Alongside the messages it also lists
 * value types that travel inside them, such as ForkOptions inside ForkSetup, and FileEncoding.
 * Neither of these extends RemoteSessionMessage.
 */
package com.torronix.enterprise.testdistribution.worker.registry;

import com.torronix.enterprise.testdistribution.common.types.RegistryBuilder;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.types.ProtocolTypes;
import com.torronix.enterprise.testdistribution.session.protocol.CloseSessionRemotelyCommand;
import com.torronix.enterprise.testdistribution.session.protocol.CloseSessionRemotelyFailed;
import com.torronix.enterprise.testdistribution.session.protocol.CloseSessionRemotelySucceeded;
import com.torronix.enterprise.testdistribution.session.protocol.RemoteJavaVersion;
import com.torronix.enterprise.testdistribution.session.protocol.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.session.protocol.WorkspaceRoot;
import com.torronix.enterprise.testdistribution.session.protocol.RequiredFile;
import com.torronix.enterprise.testdistribution.session.protocol.DeclaredOutputPath;
import com.torronix.enterprise.testdistribution.session.protocol.ExecuteTestsRemotelyCommand;
import com.torronix.enterprise.testdistribution.session.protocol.ForkSetup;
import com.torronix.enterprise.testdistribution.session.protocol.FailureResult;
import com.torronix.enterprise.testdistribution.session.protocol.EmptyResult;
import com.torronix.enterprise.testdistribution.session.protocol.FileEncoding;
import com.torronix.enterprise.testdistribution.session.protocol.ForkOptions;
import com.torronix.enterprise.testdistribution.session.protocol.ClientPath;

public class TypeRegistry {

    /**
     * Built once when the class is initialised. Each entry is a generated class; for example,
     * ForkSetup.TYPE is ImmutableForkSetup.class. A session type that is left out of these calls
     * is not part of this registry.
     */
    public static final RegistryBuilder<ProtocolMessage> RESULT_TYPES = RegistryBuilder.of(ProtocolTypes.BASE_TYPES)
        .addAll(WorkspaceOptions.TYPE,
            WorkspaceRoot.TYPE,
            RequiredFile.TYPE,
            FileEncoding.TYPE,
            DeclaredOutputPath.TYPE,
            ClientPath.TYPE)
        .addAll(ForkOptions.TYPE, RemoteJavaVersion.TYPE)
        .add(ExecuteTestsRemotelyCommand.TYPE)
        .add(ForkSetup.TYPE, EmptyResult.TYPE, FailureResult.TYPE)
        .add(CloseSessionRemotelyCommand.TYPE, CloseSessionRemotelySucceeded.TYPE, CloseSessionRemotelyFailed.TYPE)
        .build();

}
