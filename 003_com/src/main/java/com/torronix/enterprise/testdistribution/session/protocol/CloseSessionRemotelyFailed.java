/*
 * Session message carrying the failure reported when a remote close fails; equality and hashing
 * use only that failure.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryFailure;

import org.immutables.value.Value;

@Value.Immutable
public interface CloseSessionRemotelyFailed extends RemoteSessionMessage {

    Class<? extends CloseSessionRemotelyFailed> TYPE = ImmutableCloseSessionRemotelyFailed.class;

    /**
     * Throws NullPointerException if failure is null.
     */
    static CloseSessionRemotelyFailed create(DiscoveryFailure failure) {
        return ImmutableCloseSessionRemotelyFailed.of(failure);
    }

    DiscoveryFailure getFailure();

}
