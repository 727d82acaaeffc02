/*
 * Extends Maven's plugin manager so that a configured Mojo is returned wrapped in a dynamic proxy.
 * The proxy reroutes execute() to the caching executor and forwards every other interface call to
 * the real mojo. The instrumentation flag is read once, when the manager is constructed. The
 * executor comes from its provider at each execute call, so it resolves in whichever session scope
 * is active then.
 */
package com.torronix.maven.cache.inject;

import com.torronix.maven.cache.core.execution.CachingMojoExecutor;
import com.torronix.maven.common.FeatureFlags;
import com.torronix.maven.common.goal.GoalExecution;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.ClassUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.PluginConfigurationException;
import org.apache.maven.plugin.PluginContainerException;
import org.apache.maven.plugin.internal.DefaultMavenPluginManager;

@Singleton
public class CachingPluginManager extends DefaultMavenPluginManager {
    private final Provider<CachingMojoExecutor> cachingMojoExecutorProvider;
    private final Method executeMethod;
    private final boolean instrumentationEnabled;

    @Inject
    public CachingPluginManager(Provider<CachingMojoExecutor> cachingMojoExecutorProvider) throws Exception {
        this.cachingMojoExecutorProvider = cachingMojoExecutorProvider;
        // Looked up once so the proxy handler can recognize execute by Method equality instead of
        // comparing names.
        this.executeMethod = Mojo.class.getDeclaredMethod("execute");
        this.instrumentationEnabled = !FeatureFlags.INSTRUMENTATION_DISABLED.isActive();
    }

    @Override
    public <T> T getConfiguredMojo(Class<T> mojoInterface, MavenSession session, MojoExecution mojoExecution) throws PluginConfigurationException, PluginContainerException {
        T mojo = super.getConfiguredMojo(mojoInterface, session, mojoExecution);
        // Only requests for the Mojo interface itself are wrapped; other interfaces, or disabled
        // instrumentation, get the mojo exactly as the superclass built it.
        if (instrumentationEnabled && mojoInterface == Mojo.class) {
            return mojoInterface.cast(createCachingProxy((Mojo) mojo, mojoExecution, session));
        } else {
            return mojo;
        }
    }

    private Object createCachingProxy(Mojo mojo, MojoExecution mojoExecution, MavenSession session) {
        ClassLoader classLoader = mojo.getClass().getClassLoader();
        // The proxy implements every interface of the mojo's class and its superclasses, so casts
        // to any of those interfaces still work, but casts to the concrete mojo class do not.
        Class<?>[] allInterfacesAsArray = ClassUtils.getAllInterfaces(mojo.getClass()).toArray(new Class[0]);
        return Proxy.newProxyInstance(classLoader, allInterfacesAsArray, (proxy, method, args) -> {
            if (executeMethod.equals(method)) {
                // A GoalExecution is built at each call and captures the session's current project
                // at that moment.
                GoalExecution goalExecution = GoalExecution.create(session.getCurrentProject(), mojoExecution, session);
                cachingMojoExecutorProvider.get().execute(mojo, goalExecution);
                // Mojo.execute returns void, so the handler's result must be null.
                return null;
            } else {
                // Calls other than execute go straight to the wrapped mojo with the original
                // arguments.
                return method.invoke(mojo, args);
            }
        });
    }
}
