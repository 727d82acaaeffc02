/*
 * Feature type carrying an Optional BrowserAuthConfig, so browser authentication may be absent
 * entirely.
 */
package com.torronix.enterprise.auth.request;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigFeature;

import java.util.Optional;

@KeepName
public interface EnterpriseBrowserAuthFeature extends ConfigFeature<Optional<BrowserAuthConfig>> {
}
