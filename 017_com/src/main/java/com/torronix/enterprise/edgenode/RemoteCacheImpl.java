package com.torronix.enterprise.edgenode;

/**
 * The implementation EdgeBazelModule binds to {@link RemoteCache}. Written for that binding, the
 * only place that names it.
 */
public class RemoteCacheImpl implements RemoteCache {
}
