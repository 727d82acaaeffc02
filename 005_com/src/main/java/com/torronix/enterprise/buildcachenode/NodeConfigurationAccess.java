package com.torronix.enterprise.buildcachenode;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * The node's registration with the server, as stored in the config file.
 */
public interface NodeConfigurationAccess {

    Promise<Optional<NodeConfig>> getRegistration();

    Optional<NodeConfig> getRegistrationNow();

    /**
     * Stores the registration, then signs in with it.
     */
    Operation updateRegistration(NodeConfig registrationSettings);

    /**
     * Signs in with the registration without storing it.
     */
    void saveRegistration(NodeConfig registrationSettings);
}
