package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * A client-type-agnostic router which routes, depending on the type of client, to the concrete implementations
 * such as the Maven or SBT descriptor verifier.
 */
@Singleton
public class DescriptorVerifier implements ClientVerifier {
    private final MavenDescriptorVerifier mavenVerifier;
    private final SbtDescriptorVerifier sbtVerifier;

    @Inject
    public DescriptorVerifier(MavenDescriptorVerifier mavenVerifier, SbtDescriptorVerifier sbtVerifier) {
        this.mavenVerifier = mavenVerifier;
        this.sbtVerifier = sbtVerifier;
    }

    @Override
    public VerificationResult accept(ClientDescriptor descriptor) {
        // Maven is checked first, so a descriptor that matches both is verified as Maven.
        if (MavenClient.matches(descriptor)) {
            return mavenVerifier.accept(descriptor);
        } else if (SbtClient.matches(descriptor)) {
            return sbtVerifier.accept(descriptor);
        } else {
            // Same rejection text that SessionStateValidator uses for clients it cannot validate.
            return VerificationResult.rejected("This client is unsupported.");
        }
    }
}
