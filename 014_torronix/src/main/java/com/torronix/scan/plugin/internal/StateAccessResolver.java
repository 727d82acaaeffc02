package com.torronix.scan.plugin.internal;

import com.torronix.bridge.ProxyBridge;
import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.scan.plugin.internal.reflect.ReflectionUtils;
import com.torronix.scan.plugin.internal.service.DefaultEnterprisePluginService;
import com.torronix.scan.plugin.internal.service.PluginServiceRef;
import com.torronix.scan.plugin.internal.service.PluginServices;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Objects;

import org.gradle.api.invocation.Gradle;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.enterprise.GradleEnterprisePluginServiceRef;

/**
 * Resolves an instance of {@link StateAccess}.
 * <p>
 * The {@link GradleEnterprisePluginService} may have been loaded by a different classloader than this plugin.
 * In that case the state access is bridged to that classloader through a proxy.
 */
class StateAccessResolver implements StateAccessProvider {

    private final GradleEnterprisePluginServiceRef serviceRef;

    StateAccessResolver(final Gradle gradle) {
        this.serviceRef = GradleServices.of(gradle).get(GradleEnterprisePluginServiceRef.class);
    }

    @Override
    public StateAccess getStateAccess() {
        // The service is looked up once here only to choose a path. The returned StateAccess looks
        // it up again on every use, because the first result is never kept.
        final Object pluginService = pluginServiceForTestAcceleration(serviceRef);
        if (pluginService != null) {
            if (pluginService instanceof PluginServices) {
                // Same classloader as this plugin, so no bridging is needed.
                return StateAccess.create(() -> (PluginServices) Objects.requireNonNull(pluginServiceForTestAcceleration(serviceRef)));
            } else {
                // The StateAccess is built in the service's classloader and then adapted to this
                // loader's StateAccess type, because the two Class objects differ.
                return ProxyBridge.adapt(createStateAccessProxy(pluginService.getClass().getClassLoader(), serviceRef), StateAccess.class);
            }
        } else {
            // Null means the plugin service is not available, so callers must handle a missing
            // StateAccess.
            return null;
        }
    }

    private static Object pluginServiceForTestAcceleration(GradleEnterprisePluginServiceRef serviceRef) {
        GradleEnterprisePluginService service = serviceRef.get();
        if (service == null) {
            return null;
        }

        // The direct cast to DefaultEnterprisePluginService is only valid when both classes come
        // from the same loader. Otherwise the cast would throw ClassCastException.
        if (PluginClassLoaderMarker.class.getClassLoader().equals(service.getClass().getClassLoader())) {
            return ((DefaultEnterprisePluginService) service).getPluginServiceForTestAcceleration();
        } else {
            // Loaded by another classloader, so the service is obtained via reflection.
            return DefaultEnterprisePluginService.obtainPluginServiceForTestAccelerationViaReflection(service);
        }
    }

    /**
     * Creates a {@link StateAccess} instance of the given classloader, backed by a proxied
     * {@link PluginServiceRef} of that same classloader.
     */
    private static Object createStateAccessProxy(ClassLoader targetClassloader, GradleEnterprisePluginServiceRef gradleEnterprisePluginServiceRef) {
        try {
            Class stateAccessClass = ReflectionUtils.loadClass(StateAccess.class.getName(), targetClassloader);
            Class pluginServiceRefClass = ReflectionUtils.loadClass(PluginServiceRef.class.getName(), targetClassloader);
            // Every method called on the proxy, whatever it is, returns the current plugin
            // service, so PluginServiceRef must stay a single-accessor interface.
            Object proxy = Proxy.newProxyInstance(targetClassloader, new Class[]{pluginServiceRefClass}, (instance, method, args) -> pluginServiceForTestAcceleration(gradleEnterprisePluginServiceRef));

            return stateAccessClass.getDeclaredMethod("create", pluginServiceRefClass).invoke(null, proxy);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are wrapped unchecked; they mean the two classloaders disagree
            // about StateAccess.create.
            throw new RuntimeException(e);
        }
    }

}
