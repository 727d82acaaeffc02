package com.torronix.enterprise.edgenode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecStarter;
import ratpack.exec.Execution;

/**
 * Starts work in an execution of its own, forked from the current one, so the caller does not
 * wait for it. An error the work leaves unhandled is logged with the owner's logger and the
 * description.
 */
public final class OperationStarter {

    private OperationStarter() {
    }

    public static ExecStarter starterFor(Class<?> owner, String description) {
        Logger log = LoggerFactory.getLogger(owner);
        return Execution.fork().onError(e -> log.error("{} failed", description, e));
    }

    public static ExecStarter create(Class<?> owner, String description) {
        return starterFor(owner, description);
    }

    public static ExecStarter fork(Class<?> owner, String description) {
        return starterFor(owner, description);
    }
}
