/*
 * Immutable protocol message that carries a session id and two option values. create hands them to
 * the generated OpenSessionRemotelyCommandValue, which throws NullPointerException for any null
 * argument.
 */
package com.torronix.enterprise.testdistribution.obfuscated.command;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import org.immutables.value.Value;

@Value.Immutable
public interface OpenSessionRemotelyCommand extends ProtocolMessage {

    /**
     * TYPE names the generated implementation class, so callers can refer to the concrete class
     * without naming it directly.
     */
    Class<? extends OpenSessionRemotelyCommand> TYPE = OpenSessionRemotelyCommandValue.class;

    static OpenSessionRemotelyCommand create(SessionId sessionId, ExecSpecResult workspaceOptions, InstantSerializer forkOptions) {
        return OpenSessionRemotelyCommandValue.of(sessionId, workspaceOptions, forkOptions);
    }

    SessionId getSessionId();

    ExecSpecResult getWorkspaceOptions();

    InstantSerializer getForkOptions();

}
