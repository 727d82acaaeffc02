/*
 * Decides whether build scans may be published for a server connection and returns that decision,
 * with a message when it is a denial. Missing settings are denied. Settings without a URL are
 * allowed with no network call. Otherwise, the connectivity service is asked for the server's
 * entitlements, and publishing is allowed only when that check succeeds and the entitlements
 * include Maven build scans.
 */
package com.torronix.maven.scan.extension.internal.entitlement;

import com.torronix.annotations.Nullable;
import com.torronix.maven.common.configuration.ConnectionSettings;
import com.torronix.maven.common.connectivity.ConnectivityResult;
import com.torronix.maven.common.connectivity.ConnectivityService;
import com.torronix.maven.common.connectivity.Entitlement;
import com.torronix.maven.common.connectivity.Entitlements;
import com.torronix.maven.common.inject.MavenExtensionComponent;

import javax.inject.Inject;

@MavenExtensionComponent
public final class EntitlementChecker {

    /**
     * This is the generic denial text, used both for missing settings and for a server that
     * answers without the Maven build scan entitlement.
     */
    private static final String NOT_ENTITLED_MESSAGE = "The Develocity installation did not allow publication of Maven build scans.";

    private final ConnectivityService connectivityService;

    @Inject
    public EntitlementChecker(ConnectivityService geConnectivityService) {
        this.connectivityService = geConnectivityService;
    }

    public EntitlementResult checkEntitlement(@Nullable ConnectionSettings develocityServerConfiguration) {
        if (develocityServerConfiguration == null) {
            return EntitlementResult.denied(NOT_ENTITLED_MESSAGE);
        } else if (develocityServerConfiguration.getUrl() == null) {
            return EntitlementResult.allowed();
        } else {

            ConnectivityResult<Entitlements> connectivity = connectivityService.checkConnectivity(develocityServerConfiguration);
            if (connectivity.isSuccessful()) {
                if (connectivity.getValue().isEntitledTo(Entitlement.MAVEN_BUILD_SCANS)) {
                    return EntitlementResult.allowed();
                } else {
                    return EntitlementResult.denied(NOT_ENTITLED_MESSAGE);
                }
            } else {
                // A failed check passes the service's own error message through in place of the
                // generic not-entitled text.
                return EntitlementResult.denied(connectivity.getErrorMessage());
            }
        }

    }

    /**
     * Carries the outcome in public final fields. errorMessage is null whenever entitled is true,
     * and it is set from the denial reason otherwise.
     */
    public static class EntitlementResult {
        public final boolean entitled;
        public final String errorMessage;

        private EntitlementResult(boolean entitled, String errorMessage) {
            this.entitled = entitled;
            this.errorMessage = errorMessage;
        }

        private static EntitlementResult allowed() {
            return new EntitlementResult(true, null);
        }

        private static EntitlementResult denied(String errorMessage) {
            return new EntitlementResult(false, errorMessage);
        }
    }
}
