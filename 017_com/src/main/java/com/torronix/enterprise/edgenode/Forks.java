/*
 * Starts Ratpack forked executions tagged with a ForkOrigin that holds the calling class and a
 * description; uncaught errors are logged through that class's logger together with the
 * description, and one variant pins the fork to the current event loop.
 */
package com.torronix.enterprise.edgenode;

import org.slf4j.LoggerFactory;

import ratpack.exec.ExecStarter;
import ratpack.exec.Execution;
import ratpack.func.Action;
import ratpack.registry.RegistrySpec;

public final class Forks {
    private Forks() {
    }

    public static ExecStarter fork(Class<?> forkSite, String description) {
        return fork(forkSite, description, spec -> {
        });
    }

    /**
     * The ForkOrigin is added first, then the caller's registry action runs on the same spec.
     */
    public static ExecStarter fork(Class<?> forkSite, String description, Action<? super RegistrySpec> registry) {
        return Execution
                .fork()
                .register(
                        spec -> spec.add(new ForkOrigin(forkSite, description))
                                .with(registry)
                )
                .onError(e -> LoggerFactory.getLogger(forkSite).error("Forked operation '{}' failed", description, e));
    }

    public static ExecStarter forkOnEventLoop(Class<?> forkSite, String description) {
        return fork(forkSite, description)
                .eventLoop(ExecEventLoops.currentEventLoop());
    }
}
