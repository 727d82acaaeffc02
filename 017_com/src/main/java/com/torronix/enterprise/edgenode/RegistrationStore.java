package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Stores the controller registration inside the node configuration file.
 */
public interface RegistrationStore {
    Promise<Optional<NodeRegistration2>> getRegistrationPromise();
    Optional<NodeRegistration2> getRegistration();
    Operation saveRegistration(NodeRegistration2 registration);
    /**
     * A null registration does nothing.
     */
    void applyRegistration(@Nullable NodeRegistration2 registration);
}
