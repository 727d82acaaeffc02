/*
 * Defines a message with no attributes; singleton=true makes PingImpl.of(), and so create(),
 * return one shared instance.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
@Value.Style(allParameters = true, typeImmutable = "*Impl")
public interface Ping extends Message {

    Class<? extends Ping> TYPE = PingImpl.class;

    static Ping create() {
        return PingImpl.of();
    }
}
