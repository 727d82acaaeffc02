/*
 * A session command carrying workspace and fork options, built by create into the generated class
 * that MessageCodec registers through TYPE.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import org.immutables.value.Value;

@Value.Immutable
public interface OpenSessionCommand extends SessionCommand {
    Class<? extends OpenSessionCommand> TYPE = OpenSessionRemotelyCommandImpl.class;

    static OpenSessionCommand create(WorkspaceOptions workspaceOptions, RemoteForkOptions forkOptions) {
        return OpenSessionRemotelyCommandImpl.of(workspaceOptions, forkOptions);
    }

    WorkspaceOptions getWorkspaceOptions();

    RemoteForkOptions getForkOptions();
}
