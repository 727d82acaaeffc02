/*
 * A callback that reacts to a session event by returning an Operation to run.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public interface SessionEventListener {
    Operation onSessionEvent(SessionEstablishedEvent event);
}
