/*
 * Validator for the SBT cache feature: the base class receives CacheFeature.SBT and the connection
 * tracker, client version checks go to SbtClientPolicy, and the fixed message is the text used
 * when the feature is unsupported.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;

@Singleton
public final class SbtCompatibilityCheck extends ClientDescriptorValidator {
    public static final String SBT_DISABLED_MESSAGE = "sbt compatibility has not been enabled for your Develocity installation.";

    @Inject
    SbtCompatibilityCheck(ConnectionStatusTracker state) {
        super(CacheFeature.SBT, state);
    }

    @Override
    protected String unsupportedMessage() {
        return SBT_DISABLED_MESSAGE;
    }

    @Override
    protected Optional<AcceptResult> checkClient(ClientDescriptor descriptor) {
        return SbtClientPolicy.checkVersion(descriptor);
    }
}
