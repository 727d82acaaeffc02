/*
 * Receives a SessionInvalidatedEvent and returns the Operation that the event's dispatch passes
 * on.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Operation;

public interface SessionInvalidatedListener {

    Operation onSessionInvalidated(SessionInvalidatedEvent event);
}
