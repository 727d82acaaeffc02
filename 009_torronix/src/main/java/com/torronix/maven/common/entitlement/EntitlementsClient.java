/*
 * Single operation that returns an EntitlementsResult holding either a token or an error message
 * for the given server.
 */
package com.torronix.maven.common.entitlement;

import com.torronix.maven.common.configuration.model.GradleEnterpriseServerConfiguration;

public interface EntitlementsClient {
    EntitlementsResult<EntitlementToken> fetch(GradleEnterpriseServerConfiguration configuration);
}
