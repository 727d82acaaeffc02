package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Holds at most one session per node key.
 */
public interface SessionStore2 {

    Operation save(SessionKey nodeKey, SessionInfo2 info);

    Promise<Optional<SessionInfo2>> find(SessionKey nodeKey);

    Promise<Optional<SessionInfo2>> remove(SessionKey nodeKey);

}
