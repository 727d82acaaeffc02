/*
 * Access to the node's registration: reading it asynchronously or at once, storing it, and
 * applying it to the controller connection.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.NodeConfig;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface RegistrationStore {
    Promise<Optional<NodeConfig>> getRegistrationPromise();
    Optional<NodeConfig> getRegistration();
    Operation saveRegistration(NodeConfig registration);
    void applyRegistration(@Nullable NodeConfig registration);
}
