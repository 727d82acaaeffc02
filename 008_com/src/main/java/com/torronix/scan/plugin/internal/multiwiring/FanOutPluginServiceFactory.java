/*
 * Creates plugin services through a primary factory, wraps them in FanOutPluginService, and lets a
 * secondary factory be attached afterwards. Before attachment, create keeps its arguments so that
 * attachSecondary can call the secondary factory with the same config, required services and build
 * state. After attachment, each create calls both factories. A disabled primary service is
 * returned unwrapped, and its arguments are not kept.
 */
package com.torronix.scan.plugin.internal.multiwiring;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.service.DisabledPluginService;

import org.gradle.internal.enterprise.GradleEnterprisePluginBuildState;
import org.gradle.internal.enterprise.GradleEnterprisePluginConfig;
import org.gradle.internal.enterprise.GradleEnterprisePluginRequiredServices;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.enterprise.GradleEnterprisePluginServiceFactory;

final class FanOutPluginServiceFactory implements GradleEnterprisePluginServiceFactory {

    private final GradleEnterprisePluginServiceFactory factory;
    /**
     * Null until attachSecondary; it selects which branch create takes.
     */
    private @Nullable GradleEnterprisePluginServiceFactory secondaryFactory;

    private @Nullable GradleEnterprisePluginConfig config;
    private @Nullable GradleEnterprisePluginRequiredServices requiredServices;
    private @Nullable GradleEnterprisePluginBuildState buildState;

    FanOutPluginServiceFactory(GradleEnterprisePluginServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public GradleEnterprisePluginService create(
        GradleEnterprisePluginConfig config,
        GradleEnterprisePluginRequiredServices requiredServices,
        GradleEnterprisePluginBuildState buildState
    ) {
        if (secondaryFactory == null) {
            GradleEnterprisePluginService primary = factory.create(config, requiredServices, buildState);
            // Returned as is; MultiWiring checks for a disabled service and then does not attach a
            // secondary.
            if (primary instanceof DisabledPluginService) {
                return primary;
            }

            // Kept so that a secondary factory attached later can create its service with the same arguments.
            this.config = config;
            this.requiredServices = requiredServices;
            this.buildState = buildState;

            return new FanOutPluginService(primary);
        } else {
            // The primary factory is called before the secondary one.
            return new FanOutPluginService(
                factory.create(config, requiredServices, buildState),
                secondaryFactory.create(config, requiredServices, buildState)
            );
        }
    }

    GradleEnterprisePluginService attachSecondary(GradleEnterprisePluginServiceFactory secondary) {
        // Once set, later create calls build both services themselves.
        this.secondaryFactory = secondary;

        // Uses the arguments kept by the last single-factory create; these are null if that create
        // has not run.
        GradleEnterprisePluginService pluginService = secondary.create(config, requiredServices, buildState);

        // Cleared after their single use so the factory no longer holds those references.
        this.config = null;
        this.requiredServices = null;
        this.buildState = null;

        return pluginService;
    }

}
