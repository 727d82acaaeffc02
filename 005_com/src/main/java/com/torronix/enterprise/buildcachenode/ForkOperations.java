package com.torronix.enterprise.buildcachenode;

import org.slf4j.LoggerFactory;

import ratpack.exec.ExecStarter;
import ratpack.exec.Execution;

public final class ForkOperations {

    private ForkOperations() {
    }


    /**
     * Start a fork that logs its errors at error level with the class.
     *
     * The description is included in the logged error message.
     */
    public static ExecStarter forkLogged(Class<?> forkSite, String description) {
        // The logger is fetched per error, under the class of the fork site.
        return Execution.fork().onError(e -> LoggerFactory.getLogger(forkSite).error("Forked operation '{}' failed", description, e));
    }

    public static ExecStarter forkOnEventLoop(Class<?> forkSite, String description) {
        // Keeps the fork on the caller's event loop; must be called from an event loop thread.
        return forkLogged(forkSite, description).eventLoop(EventLoops.currentEventLoop());
    }

}
