/*
 * Managed dual-publish configuration whose abstract property getters are implemented by Gradle, so
 * they already return live properties inside the constructor, which lets initConnectionSettings
 * wire them into the connection resolver straight away.
 */
package com.torronix.develocity.agent.gradle.internal.scan;

import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;

import javax.inject.Inject;

public abstract class AbstractDualPublishLazyConfiguration extends DualPublishConnectionHolder {

    @Inject
    public AbstractDualPublishLazyConfiguration(
        ProviderApi providerApi,
        UserSpecifiedHeaders userSpecifiedHeaders
    ) {
        initConnectionSettings(providerApi, userSpecifiedHeaders);
    }
}
