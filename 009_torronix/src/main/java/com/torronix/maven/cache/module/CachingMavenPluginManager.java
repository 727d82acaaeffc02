/*
 * Extends Maven's plugin manager so that each configured mojo is wrapped in a dynamic proxy. The
 * proxy routes execute to GoalExecutionRunner with a GoalExecution for the session's current
 * project and passes all other methods to the real mojo by reflection. Wrapping applies only to
 * Mojo requests, and only when IdeaVersionCheck reported no unsupported version at construction.
 */
package com.torronix.maven.cache.module;

import com.torronix.maven.goal.execution.GoalExecutionRunner;
import com.torronix.maven.common.IdeaVersionCheck;
import com.torronix.maven.common.execution.GoalExecution;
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
public class CachingMavenPluginManager extends DefaultMavenPluginManager {

    private final Provider<GoalExecutionRunner> cachingExecutor;
    private final Method executeMethod;
    private final boolean cacheEnabled;

    @Inject
    public CachingMavenPluginManager(Provider<GoalExecutionRunner> cachingMojoExecutor) throws Exception {
        this.cachingExecutor = cachingMojoExecutor;
        this.executeMethod = Mojo.class.getDeclaredMethod("execute");
        this.cacheEnabled = !IdeaVersionCheck.INSTANCE.hasUnsupportedIdeaVersion();
    }

    @Override
    public <T> T getConfiguredMojo(Class<T> mojoInterface, MavenSession session, MojoExecution execution)
        throws PluginConfigurationException, PluginContainerException {
        T mojo = super.getConfiguredMojo(mojoInterface, session, execution);
        if (cacheEnabled && mojoInterface == Mojo.class) {
            return mojoInterface.cast(createCachingProxy((Mojo) mojo, execution, session));
        }
        return mojo;
    }

    private Object createCachingProxy(Mojo mojo, MojoExecution execution, MavenSession session) {
        ClassLoader classLoader = mojo.getClass().getClassLoader();
        // The proxy implements every interface of the mojo's class and its superclasses, so casts
        // to those interfaces work, but a cast to the concrete mojo class fails.
        Class<?>[] interfaces = ClassUtils.getAllInterfaces(mojo.getClass()).toArray(new Class[0]);
        return Proxy.newProxyInstance(classLoader, interfaces, (proxy, method, args) -> {
            if (executeMethod.equals(method)) {
                // The GoalExecution and the runner from the Provider are both obtained when
                // execute runs, not when the proxy is built.
                GoalExecution goalExecution = GoalExecution.create(session.getCurrentProject(), execution, session);
                cachingExecutor.get().executeGoal(mojo, goalExecution);
                // Mojo.execute is void, so the proxy returns null once the runner finishes.
                return null;
            } else {
                return method.invoke(mojo, args);
            }
        });
    }
}
