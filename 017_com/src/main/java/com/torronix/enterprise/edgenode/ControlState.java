/*
 * Lists the build cache states, each carrying an optional HTTP status for write requests and one
 * for read requests, empty where the state sets none.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.http.Status;

public enum ControlState {
    DISABLED(Optional.of(Status.SERVICE_UNAVAILABLE), Optional.of(Status.SERVICE_UNAVAILABLE)),
    /**
     * Only writes get a status here (OK); reads get none.
     */
    INSUFFICIENT_SPACE(Optional.of(Status.OK), Optional.empty()),
    ENABLED(Optional.empty(), Optional.empty());

    public final Optional<Status> writeStatus;
    public final Optional<Status> readStatus;

    ControlState(Optional<Status> writeStatus, Optional<Status> readStatus) {
        this.writeStatus = writeStatus;
        this.readStatus = readStatus;
    }

}
