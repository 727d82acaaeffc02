/*
 * Session message that wraps a launcher ExecuteTestsCommand so it can be sent as a
 * RemoteSessionMessage; equality and hashing delegate to the wrapped command.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecuteTestsRemotelyCommand extends RemoteSessionMessage {

    Class<? extends ExecuteTestsRemotelyCommand> TYPE = ImmutableExecuteTestsRemotelyCommand.class;

    /**
     * Throws NullPointerException if the command is null.
     */
    static ExecuteTestsRemotelyCommand create(ExecuteTestsCommand executeTestsCommand) {
        return ImmutableExecuteTestsRemotelyCommand.of(executeTestsCommand);
    }

    ExecuteTestsCommand getExecuteTestsCommand();

}
