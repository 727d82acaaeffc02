/*
 * Session message with no attributes that reports a successful remote close; every instance is
 * equal to every other and hashes to zero.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface CloseSessionRemotelySucceeded extends RemoteSessionMessage {

    Class<? extends CloseSessionRemotelySucceeded> TYPE = ImmutableCloseSessionRemotelySucceeded.class;

    /**
     * Returns the one shared instance instead of allocating a new one.
     */
    static CloseSessionRemotelySucceeded create() {
        return ImmutableCloseSessionRemotelySucceeded.of();
    }
}
