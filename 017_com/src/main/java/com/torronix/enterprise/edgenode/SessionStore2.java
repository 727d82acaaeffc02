/*
 * Session storage keyed by node. save records a session, find looks it up, and remove deletes it
 * and returns what was removed.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CacheNodeType;
import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface SessionStore2 {

    Operation save(CacheNodeType nodeKey, SessionInfo2 info);

    Promise<Optional<SessionInfo2>> find(CacheNodeType nodeKey);

    Promise<Optional<SessionInfo2>> remove(CacheNodeType nodeKey);

}
