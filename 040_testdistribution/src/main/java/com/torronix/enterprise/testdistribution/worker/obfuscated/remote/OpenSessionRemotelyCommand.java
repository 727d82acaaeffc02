/*
 * An immutable SessionCommand that carries a session id together with workspace options and fork
 * options. The Immutables annotation generates OpenSessionRemotelyCommandImpl, whose equality and
 * hash code cover all three values.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.SessionId;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.SessionCommand;

import org.immutables.value.Value;

@Value.Immutable
public interface OpenSessionRemotelyCommand extends SessionCommand {
    Class<? extends OpenSessionRemotelyCommand> TYPE = OpenSessionRemotelyCommandImpl.class;

    static OpenSessionRemotelyCommand create(
        SessionId sessionId,
        WorkspaceOptions workspaceOptions,
        ForkOptions forkOptions
    ) {
        // Goes through the generated of, whose constructor throws NullPointerException if any of
        // the three arguments is null.
        return OpenSessionRemotelyCommandImpl.of(sessionId, workspaceOptions, forkOptions);
    }

    SessionId getSessionId();
    WorkspaceOptions getWorkspaceOptions();
    ForkOptions getForkOptions();
}
