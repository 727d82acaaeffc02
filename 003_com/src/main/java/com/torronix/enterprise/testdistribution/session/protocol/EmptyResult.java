/*
 * Session message that carries no data; create returns the one shared instance that Immutables
 * generates because of singleton = true.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface EmptyResult extends RemoteSessionMessage {

    Class<? extends EmptyResult> TYPE = ImmutableEmptyResult.class;

    static EmptyResult create() {
        return ImmutableEmptyResult.of();
    }
}
