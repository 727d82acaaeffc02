package com.torronix.enterprise.edgenode;

/**
 * The edge's Bazel remote cache, as EdgeBazelModule binds it. Written for that binding, the only
 * place that names it; no caller uses a member of it.
 */
public interface RemoteCache {
}
