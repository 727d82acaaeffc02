/*
 * Asks asynchronously whether credentials may perform an action for a project, or may use test
 * distribution from a client address.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.edge.edge2controller.v1.Action;

import ratpack.exec.Promise;

public interface Authorizer2 {

    Promise<AuthorizationResult2> authenticate(@Nullable String credentials, Action action, @Nullable String projectId);

    Promise<AuthorizationResult3> authorizeTestDistribution(@Nullable String credentials, @Nullable String projectId, @Nullable String clientAddress);

}
