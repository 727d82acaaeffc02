/*
 * Base class for agent RPC endpoints, which hands RpcEndpoint BASE_PATH along with each endpoint's
 * own path.
 */
package com.torronix.enterprise.edgenode;

public abstract class AgentEndpoint<REQ, RES> extends RpcEndpoint<REQ, RES> {

  public static final String BASE_PATH = "distribution/agent";

  AgentEndpoint(String path) {
    super(BASE_PATH, path);
  }
}
