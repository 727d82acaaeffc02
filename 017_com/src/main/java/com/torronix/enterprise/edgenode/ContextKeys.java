/*
 * Declares the gRPC Context keys under which a call's cache node type and session string are
 * stored and read.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CacheNodeType;
import io.grpc.Context;

public class ContextKeys {
  public static final Context.Key<CacheNodeType> EDGE_NODE_KEY = Context.key("ctx-edge-node-key");
  public static final Context.Key<String> SESSION_KEY = Context.key("ctx-edge-node-session-key");

  private ContextKeys() {}
}
