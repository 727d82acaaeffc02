package com.torronix.enterprise.auth.browser;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigFeature;

import java.util.Optional;

/**
 * Enables the browser login flow using OIDC authentication.
 */
@KeepName
public interface EnterpriseBrowserAuthFeature extends ConfigFeature<Optional<EnterpriseBrowserAuthConfig>> {
}
