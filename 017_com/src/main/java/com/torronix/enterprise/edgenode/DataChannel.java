/*
 * Tags work as UI or data traffic: register adds the channel to the current execution, wrap adds
 * it to the request before delegating, and isDataRequest reads it back, giving false when none is
 * present.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Execution;
import ratpack.handling.Handler;
import ratpack.registry.Registry;

public interface DataChannel {
    boolean isDataChannel();

    default void register() {
        Execution.current().add(this);
    }

    default Handler wrap(Handler handler) {
        return ctx -> {
            ctx.getRequest().add(this);
            handler.handle(ctx);
        };
    }

    static boolean isDataRequest(Registry registry) {
        return registry.maybeGet(DataChannel.class)
            .map(DataChannel::isDataChannel)
            .orElse(false);
    }
}
