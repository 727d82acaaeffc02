/*
 * Protocol message with no attributes. Because singleton = true, create returns one shared
 * instance, so all successes are equal and share one constant hash code.
 */
package com.torronix.enterprise.testdistribution.obfuscated.command;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface OpenSessionRemotelySucceeded extends ProtocolMessage {

    Class<? extends OpenSessionRemotelySucceeded> TYPE = OpenSessionRemotelySucceededValue.class;

    static OpenSessionRemotelySucceeded create() {
        return OpenSessionRemotelySucceededValue.of();
    }

}
