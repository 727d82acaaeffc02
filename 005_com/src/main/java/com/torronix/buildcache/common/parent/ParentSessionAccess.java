package com.torronix.buildcache.common.parent;

import com.torronix.enterprise.buildcachenode.RpcDescriptor;
import com.torronix.enterprise.buildcachenode.Version;

import java.util.Optional;

import ratpack.exec.Promise;

/**
 * Lets code send RPCs over the current parent session and read the parent's version. The manager's
 * implementation returns an empty Optional when no session exists.
 */
public interface ParentSessionAccess {

    <REQ, RES> Promise<Optional<ParentResponse<RES>>> sendRequest(RpcDescriptor<REQ, RES> descriptor, REQ body);

    Optional<Version> getNodeVersion();

}
