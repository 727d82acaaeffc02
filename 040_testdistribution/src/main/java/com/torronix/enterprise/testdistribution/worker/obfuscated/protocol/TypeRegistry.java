/*
 * Assembles the KryoProtocol used for this worker's test messages, starting from the common
 * registry and adding the workspace, session, fork-option and shutdown types. The whole builder
 * chain runs once when the class is initialized, and the finished protocol is published through
 * one public static final field that other code reads directly. Each command is registered
 * together with its success and failure replies, so every request/response set appears in a single
 * register call.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.common.CommonTypeRegistry;
import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.KryoProtocol;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ExecutePartitionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ForkOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyFailed;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelySucceeded;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ProcessedResourcePath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.RequiredFile;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ShutdownRequest;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceRoot;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.ClientPath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionSuccess;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.DeclaredOutputPath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.JavaVersion;

/**
 * Carries no instance state; its only member is the static protocol, so a new message type has to
 * be added to the builder chain below to become part of it. Every entry except SessionId is given
 * through its class's TYPE constant, while SessionId is passed as a plain Class object. Options,
 * paths and Java versions go through addTypes, whereas commands, their replies and the shutdown
 * request go through register.
 */
public class TypeRegistry {

    // Extends the common protocol with the types and messages exchanged here
    public static final KryoProtocol<TestMessage> types = KryoProtocol.builder(CommonTypeRegistry.types)
                                                                          .addTypes(WorkspaceOptions.TYPE, WorkspaceRoot.TYPE, RequiredFile.TYPE, ProcessedResourcePath.TYPE, DeclaredOutputPath.TYPE, ClientPath.TYPE)
                                                                          .addTypes(ForkOptions.TYPE, JavaVersion.TYPE)
                                                                          .register(ExecutePartitionCommand.TYPE)
                                                                          .register(OpenSessionRemotelyCommand.TYPE, OpenSessionRemotelySucceeded.TYPE, OpenSessionRemotelyFailed.TYPE)
                                                                          .addTypes(SessionId.class)
                                                                          .register(CloseSessionCommand.TYPE, CloseSessionSuccess.TYPE, CloseSessionFailure.TYPE)
                                                                          .register(ShutdownRequest.TYPE)
                                                                          .build();
}
