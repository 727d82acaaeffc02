/*
 * Builds one shared registry of the session value types and message types by extending the base
 * TypeRegistry.types and calling build() once. Each registered TYPE constant names a generated
 * implementation class; for example, OpenSessionCommand.TYPE is
 * OpenSessionRemotelyCommandImpl.class. The value types include those held inside messages:
 * OpenSessionCommand carries WorkspaceOptions and RemoteForkOptions, and RemoteForkOptions carries
 * a JavaVersion. Because TYPES is static final, the chain runs once when the class is initialized.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.j;

import com.torronix.enterprise.testdistribution.worker.obfuscated.a.Entry;
import com.torronix.enterprise.testdistribution.worker.obfuscated.g.Message;
import com.torronix.enterprise.testdistribution.worker.obfuscated.registry.TypeRegistry;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.ClientPath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionSuccess;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.DeclaredOutputPath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.ExecuteTestsRequest;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.JavaVersion;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.OpenSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.OpenSessionFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.OpenSessionSuccess;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.RemoteForkOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.RequiredFile;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.ResourcePath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.WorkspaceRoot;

/**
 * Adding a new session message or value type means appending its TYPE here. Otherwise TYPES does
 * not include it, even though the interface exists.
 */
public class MessageCodec {
    // Extends the base type registry with this package's value and message types.
    public static final Entry<Message> TYPES = Entry
        .extend(TypeRegistry.types)
        .withValueTypes(WorkspaceOptions.TYPE,
            WorkspaceRoot.TYPE,
            RequiredFile.TYPE,
            ResourcePath.TYPE,
            DeclaredOutputPath.TYPE,
            ClientPath.TYPE)
        .withValueTypes(RemoteForkOptions.TYPE,
            JavaVersion.TYPE)
        .withMessageTypes(ExecuteTestsRequest.TYPE)
        .withMessageTypes(OpenSessionCommand.TYPE,
            OpenSessionSuccess.TYPE,
            OpenSessionFailure.TYPE)
        .withMessageTypes(CloseSessionCommand.TYPE,
            CloseSessionSuccess.TYPE,
            CloseSessionFailure.TYPE)
        .build();
}
