/*
 * Session message that reports a discovery failure. create wraps one DiscoveryFailure in the
 * generated immutable class, and getFailure returns it to the code that handles the result.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryFailure;

import org.immutables.value.Value;

@Value.Immutable
public interface FailureResult extends RemoteSessionMessage {

    Class<? extends FailureResult> TYPE = ImmutableFailureResult.class;

    static FailureResult create(DiscoveryFailure failure) {
        return ImmutableFailureResult.of(failure);
    }

    DiscoveryFailure getFailure();
}
