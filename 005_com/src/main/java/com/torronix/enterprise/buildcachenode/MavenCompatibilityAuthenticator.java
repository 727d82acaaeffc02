/*
 * Validates clients of the Maven tool type. The shared logic lives in ClientDescriptorValidator,
 * and this subclass supplies three things: the tool type, the Maven version policy from
 * MavenClientPolicy, and the message the superclass reports when the client is not supported.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.AcceptResult;
import com.torronix.enterprise.edgenode.ClientDescriptor;
import com.torronix.enterprise.edgenode.MavenClientPolicy;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;

/**
 * Validates clients that declare themselves as Maven, reporting when Maven compatibility has not been enabled.
 */
@Singleton
public final class MavenCompatibilityAuthenticator extends ClientDescriptorValidator {

    final static String MAVEN_DISABLED_MESSAGE = "Maven compatibility has not been enabled for your Develocity installation.";

    @Inject
    MavenCompatibilityAuthenticator(ControllerConnectionTracker state) {
        // Fixes the tool type to MAVEN and hands the shared connection tracker to the superclass.
        super(CacheToolTypeExtended.MAVEN, state);
    }

    @Override
    protected String getUnsupportedMessage() {
        return MAVEN_DISABLED_MESSAGE;
    }

    @Override
    protected Optional<AcceptResult> findValidation(ClientDescriptor descriptor) {
        return MavenClientPolicy.checkVersion(descriptor);
    }

}
