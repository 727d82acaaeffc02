/*
 * Guice module that wires the node's web UI. It installs the rendering, access-control,
 * core-service, UI-base and metrics modules, and binds the route, status and metrics handler
 * classes. It also registers the routes class as the listener for auth change events.
 */
package com.torronix.buildcache.node.ui;

import com.google.inject.AbstractModule;
import com.torronix.buildcache.common.node.auth.AuthChangeEvent;
import com.torronix.enterprise.buildcachenode.AccessControlModule;
import com.torronix.enterprise.buildcachenode.CoreServicesModule;
import com.torronix.enterprise.buildcachenode.MetricsModule5;
import com.torronix.enterprise.uibase.UiBaseModule;
import com.torronix.enterprise.edgenode.ExecutionEvent;
import com.torronix.enterprise.edgenode.Feature3;

import ratpack.rocker.RockerModule;

public final class BuildCacheNodeUiModule extends AbstractModule {
    @Override
    protected void configure() {
        // Declared optional and enabled by default; the routes check this flag to decide whether
        // the metrics path sits behind authentication.
        Feature3.of(AuthenticatedMetricsFeature.class, binder(), features -> features.optional().defaultEnabled());
        bind(BuildCacheNodeUiRoutes.class);
        install(new RockerModule());
        install(new AccessControlModule());
        bind(ConnectionStatusPresenter.class);
        bind(MetricsHandler.class);
        install(new CoreServicesModule());
        install(new UiBaseModule());
        install(new MetricsModule5());
        ExecutionEvent.bindListenerType(binder(), AuthChangeEvent.class, BuildCacheNodeUiRoutes.class);
    }
}
