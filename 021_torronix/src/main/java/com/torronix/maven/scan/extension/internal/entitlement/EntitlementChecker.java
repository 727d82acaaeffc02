/*
 * Decides whether build scans may be published to a configured server by asking the connectivity
 * service for that server's entitlements and reducing the answer to an EntitlementResult.
 */
package com.torronix.maven.scan.extension.internal.entitlement;

import com.torronix.annotation.Nullable;
import com.torronix.maven.common.connectivity.EntitlementFeature;
import com.torronix.maven.common.connectivity.EntitlementResponse;
import com.torronix.maven.common.connectivity.EntitlementSet;
import com.torronix.maven.common.connectivity.GeConnectivityService;
import com.torronix.maven.common.configuration.GradleEnterpriseServerConfiguration;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class EntitlementChecker {

    private static final String ENTITLEMENT_ERROR_MESSAGE = "The Gradle Enterprise installation did not allow publication of Maven build scans.";

    private final GeConnectivityService geConnectivityService;

    @Inject
    public EntitlementChecker(GeConnectivityService geConnectivityService) {
        this.geConnectivityService = geConnectivityService;
    }

    /**
     * A null server yields the fixed error message, and a server with no URL counts as entitled
     * without any request. Otherwise the service is queried: a successful response is entitled
     * only if its set has MAVEN_BUILD_SCANS, else it yields the fixed message, while an
     * unsuccessful response passes on its own error message.
     */
    public EntitlementResult checkEntitlement(@Nullable GradleEnterpriseServerConfiguration geServer) {
        if (geServer != null) {
            if (geServer.getUrl() == null) {
                return EntitlementResult.entitledResult();
            }

            EntitlementResponse response = geConnectivityService.getEntitlements(geServer);
            if (response.isSuccessful()) {
                if (((EntitlementSet) response.getEntitlementSet()).has(EntitlementFeature.MAVEN_BUILD_SCANS)) {
                    return EntitlementResult.entitledResult();
                } else {
                    return EntitlementResult.errorResult(ENTITLEMENT_ERROR_MESSAGE);
                }
            } else {
                return EntitlementResult.errorResult(response.getErrorMessage());
            }
        } else {
            return EntitlementResult.errorResult(ENTITLEMENT_ERROR_MESSAGE);
        }
    }

    /**
     * Immutable outcome: entitled results carry a null errorMessage, and error results carry
     * entitled false with the given message, which for a failed response is whatever the response
     * reported.
     */
    public static class EntitlementResult {
        public final boolean entitled;
        public final String errorMessage;

        private EntitlementResult(boolean entitled, String errorMessage) {
            this.entitled = entitled;
            this.errorMessage = errorMessage;
        }

        private static EntitlementResult entitledResult() {
            return new EntitlementResult(true, null);
        }

        private static EntitlementResult errorResult(String message) {
            return new EntitlementResult(false, message);
        }
    }
}
