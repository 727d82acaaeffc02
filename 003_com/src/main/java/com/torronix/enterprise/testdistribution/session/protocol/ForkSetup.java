/*
 * Session message that pairs the workspace options with the fork options. create builds it through
 * the generated of method.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import org.immutables.value.Value;

@Value.Immutable
public interface ForkSetup extends RemoteSessionMessage {

    Class<? extends ForkSetup> TYPE = ImmutableForkSetup.class;

    static ForkSetup create(WorkspaceOptions workspaceOptions, ForkOptions forkOptions) {
        return ImmutableForkSetup.of(workspaceOptions, forkOptions);
    }

    WorkspaceOptions getWorkspaceOptions();

    ForkOptions getForkOptions();

}
