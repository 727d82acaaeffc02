/*
 * Session message with no attributes that asks for a remote close; every instance is equal to
 * every other and hashes to zero.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface CloseSessionRemotelyCommand extends RemoteSessionMessage {

    Class<? extends CloseSessionRemotelyCommand> TYPE = ImmutableCloseSessionRemotelyCommand.class;

    /**
     * Returns the one shared instance instead of allocating a new one.
     */
    static CloseSessionRemotelyCommand create() {
        return ImmutableCloseSessionRemotelyCommand.of();
    }
}
