/*
 * Base for RPC descriptors built from a base and path; subclasses report chunked transfer unless
 * they override it.
 */
package com.torronix.buildcache.rpc.shared;

import com.torronix.enterprise.buildcachenode.RpcDescriptor;

public abstract class RpcEndpoint<REQ, RES> extends RpcDescriptor<REQ, RES> {
  protected RpcEndpoint(String base, String path) {
    super(base, path);
  }

  @Override
  public boolean isChunked() {
    return true;
  }
}
