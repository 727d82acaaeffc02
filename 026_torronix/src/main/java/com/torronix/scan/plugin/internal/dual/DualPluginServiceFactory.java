/*
 * Creates paired services, delegating to a primary factory and, once attached, to a secondary one.
 * A create call made before any secondary exists builds only the primary service. It keeps the
 * config, required services and build state it was given, so attachSecondary can later run the
 * secondary factory with the same arguments. Those saved arguments are cleared afterwards, and any
 * later create builds both services at once.
 */
package com.torronix.scan.plugin.internal.dual;

import com.torronix.nullability.Nullable;

import org.gradle.internal.enterprise.GradleEnterprisePluginBuildState;
import org.gradle.internal.enterprise.GradleEnterprisePluginConfig;
import org.gradle.internal.enterprise.GradleEnterprisePluginRequiredServices;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.enterprise.GradleEnterprisePluginServiceFactory;

/**
 * A {@link GradleEnterprisePluginServiceFactory} implementation that can delegate to two physical
 * implementations.
 */
final class DualPluginServiceFactory implements GradleEnterprisePluginServiceFactory {
    private final GradleEnterprisePluginServiceFactory primary;
    @Nullable
    private GradleEnterprisePluginServiceFactory secondary;
    @Nullable
    private GradleEnterprisePluginConfig config;
    @Nullable
    private GradleEnterprisePluginRequiredServices requiredServices;
    @Nullable
    private GradleEnterprisePluginBuildState buildState;

    DualPluginServiceFactory(GradleEnterprisePluginServiceFactory primary) {
        this.primary = primary;
    }

    @Override
    public GradleEnterprisePluginService create(GradleEnterprisePluginConfig config, GradleEnterprisePluginRequiredServices requiredServices, GradleEnterprisePluginBuildState buildState) {
        if (secondary == null) {
            GradleEnterprisePluginService service = primary.create(config, requiredServices, buildState);
            this.config = config;
            this.requiredServices = requiredServices;
            this.buildState = buildState;
            return new DualPluginService(service);
        } else {
            return new DualPluginService(primary.create(config, requiredServices, buildState), secondary.create(config, requiredServices, buildState));
        }
    }

    /**
     * Expects create to have run first, since it passes on the saved arguments. It returns only
     * the secondary service, leaving the caller to attach it to the paired service create
     * returned.
     */
    GradleEnterprisePluginService attachSecondary(GradleEnterprisePluginServiceFactory secondary) {
        this.secondary = secondary;
        GradleEnterprisePluginService service = secondary.create(config, requiredServices, buildState);
        config = null;
        requiredServices = null;
        buildState = null;
        return service;
    }
}
