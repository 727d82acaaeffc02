/*
 * Adapts the shared client descriptor check to sbt clients: the base validator gets the sbt tool
 * type and the connection tracker, the rejection message says sbt compatibility is not enabled,
 * and the version check is delegated to SbtClientPolicy.checkVersion.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.AcceptResult;
import com.torronix.enterprise.edgenode.ClientDescriptor;
import com.torronix.enterprise.edgenode.SbtClientPolicy;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;

@Singleton
public final class SbtCompatibilityAuthenticator extends ClientDescriptorValidator {

    public static final String NOT_ENABLED_MESSAGE = "sbt compatibility has not been enabled for your Develocity installation.";

    @Inject
    SbtCompatibilityAuthenticator(ControllerConnectionTracker state) {
        super(CacheToolTypeExtended.SBT, state);
    }

    @Override
    protected String getUnsupportedMessage() {
        return NOT_ENABLED_MESSAGE;
    }

    @Override
    protected Optional<AcceptResult> findValidation(ClientDescriptor descriptor) {
        return SbtClientPolicy.checkVersion(descriptor);
    }

}
