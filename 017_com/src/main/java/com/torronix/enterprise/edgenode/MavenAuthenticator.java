/*
 * Validates Maven clients: the base validator receives the MAVEN feature and the connection
 * tracker. This subclass supplies the disabled message and hands version checks to
 * MavenClientPolicy.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;

@Singleton
public final class MavenAuthenticator extends ClientDescriptorValidator {

    /**
     * Text returned by unsupportedMessage.
     */
    static final String MAVEN_DISABLED_MESSAGE = "Maven compatibility has not been enabled for your Develocity installation.";

    @Inject
    MavenAuthenticator(ConnectionStatusTracker state) {
        super(CacheFeature.MAVEN, state);
    }

    @Override
    protected String unsupportedMessage() {
        return MAVEN_DISABLED_MESSAGE;
    }

    @Override
    protected Optional<AcceptResult> checkClient(ClientDescriptor clientDescriptor) {
        return MavenClientPolicy.checkVersion(clientDescriptor);
    }
}
