package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.client.ControllerClient;

/**
 * Registers the node with the controller named by the config file's registration.
 */
@Singleton
public final class RegistrationConfigService {

    private final ControllerClient controllerClient;

    @Inject
    RegistrationConfigService(ControllerClient controllerClient) {
        this.controllerClient = controllerClient;
    }

    /**
     * Without a registration nothing happens, so no sign-in is attempted. The sign-in runs in a
     * forked execution: the caller neither waits for it nor sees its failure.
     */
    public void register(@Nullable NodeConfig registration) {
        if (registration != null) {
            NodeSettings.current().registeredAs(registration);
            ForkOperations.forkLogged(getClass(), "Register").start(controllerClient.signIn(registration));
        }
    }
}
