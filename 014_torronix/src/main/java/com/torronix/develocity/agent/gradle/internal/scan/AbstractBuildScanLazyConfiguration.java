/*
 * Gradle-managed variant of the lazy build scan configuration: it creates its capture and
 * dual-publish sections through ProviderApi.newInstance so Gradle can supply their abstract
 * properties, then hands both to the base class. The capture type takes no constructor arguments,
 * hence the empty array.
 */
package com.torronix.develocity.agent.gradle.internal.scan;

import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;

import javax.inject.Inject;

public abstract class AbstractBuildScanLazyConfiguration extends BaseBuildScanLazyConfiguration {
    @Inject
    public AbstractBuildScanLazyConfiguration(
        ProviderApi providerApi,
        UserSpecifiedHeaders userSpecifiedHeaders
    ) {
        super(
            providerApi.newInstance(ManagedBuildScanCaptureConfiguration.class, new Object[0]),
            providerApi.newInstance(AbstractDualPublishLazyConfiguration.class, providerApi, userSpecifiedHeaders)
        );
    }
}
