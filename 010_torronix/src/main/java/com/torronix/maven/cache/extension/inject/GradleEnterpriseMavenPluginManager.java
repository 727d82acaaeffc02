/*
 * Stands in for Maven's plugin manager, passing every call to the injected
 * DefaultMavenPluginManager and changing only getConfiguredMojo. When the extension is enabled and
 * Maven asks for a plain Mojo, the configured mojo is wrapped in a dynamic proxy. The proxy's
 * execute() hands the real mojo and a freshly built MojoContext to a CachingMojoExecutor, while
 * every other method call reaches the real mojo. The executor is fetched from a Provider on each
 * execute, so it is resolved in whatever build scope is active at execution time rather than when
 * the manager is constructed.
 */
package com.torronix.maven.cache.extension.inject;

import com.torronix.maven.cache.extension.execution.CachingMojoExecutor;
import com.torronix.maven.common.configuration.Enablement;
import com.torronix.maven.common.context.MojoContext;
import com.torronix.maven.common.inject.BasePluginManager;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.ClassUtils;
import com.torronix.obfuscation.KeepName;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.model.Plugin;
import org.apache.maven.plugin.ExtensionRealmCache;
import org.apache.maven.plugin.InvalidPluginDescriptorException;
import org.apache.maven.plugin.MavenPluginManager;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.MojoNotFoundException;
import org.apache.maven.plugin.PluginConfigurationException;
import org.apache.maven.plugin.PluginContainerException;
import org.apache.maven.plugin.PluginDescriptorParsingException;
import org.apache.maven.plugin.PluginIncompatibleException;
import org.apache.maven.plugin.PluginManagerException;
import org.apache.maven.plugin.PluginResolutionException;
import org.apache.maven.plugin.descriptor.MojoDescriptor;
import org.apache.maven.plugin.descriptor.PluginDescriptor;
import org.apache.maven.plugin.internal.DefaultMavenPluginManager;
import org.apache.maven.project.MavenProject;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.graph.DependencyFilter;
import org.eclipse.aether.repository.RemoteRepository;

@Singleton
@KeepName
public class GradleEnterpriseMavenPluginManager extends BasePluginManager implements MavenPluginManager {

    private final Provider<CachingMojoExecutor> cachingMojoExecutorProvider;
    private final Enablement enablement;
    /**
     * Looked up once so the proxy handler can recognise execute() by Method equality, which
     * compares declaring class, name and parameter types.
     */
    private final Method executeMethod;
    private final DefaultMavenPluginManager delegate;

    @Inject
    public GradleEnterpriseMavenPluginManager(Provider<CachingMojoExecutor> cachingMojoExecutor, Enablement enablement, DefaultMavenPluginManager delegate) throws Exception {
        this.cachingMojoExecutorProvider = cachingMojoExecutor;
        this.enablement = enablement;
        this.executeMethod = Mojo.class.getDeclaredMethod("execute");

        this.delegate = delegate;
    }

    @Override
    public <T> T getConfiguredMojo(Class<T> mojoInterface, MavenSession session, MojoExecution mojoExecution) throws PluginConfigurationException, PluginContainerException {
        // The delegate always performs configuration first, so the proxy wraps a mojo that is
        // already configured.
        T mojo = delegate.getConfiguredMojo(mojoInterface, session, mojoExecution);
        // Requests for any other interface, or any call while the extension is disabled, get the
        // delegate's mojo unchanged; enablement is checked on every call.
        if (mojoInterface == Mojo.class && enablement.isEnabled()) {
            return mojoInterface.cast(createExecuteProxy((Mojo) mojo, mojoExecution, session));
        } else {
            return mojo;
        }
    }

    // Routes Mojo.execute() through the caching executor; all other calls go to the mojo itself.
    private Object createExecuteProxy(final Mojo mojo, final MojoExecution mojoExecution, final MavenSession session) {
        // The proxy implements every interface of the mojo's class and its superclasses, including
        // Mojo, so the cast in getConfiguredMojo succeeds and those other interfaces stay usable;
        // it is not an instance of the mojo's concrete class.
        return Proxy.newProxyInstance(mojo.getClass().getClassLoader(), ClassUtils.getAllInterfaces(mojo.getClass()).toArray(new Class<?>[0]), (proxy, method, args) -> {
            if (executeMethod.equals(method)) {
                // The context is built when execute() runs, using the session's current project at
                // that moment.
                MojoContext context = MojoContext.create(
                        session.getCurrentProject(), mojoExecution, session
                );
                cachingMojoExecutorProvider.get().execute(mojo, context);
                // execute() is void, so the handler returns null after the executor finishes.
                return null;
            }
            return method.invoke(mojo, args);
        });
    }

    @Override
    public PluginDescriptor getPluginDescriptor(Plugin plugin, List<RemoteRepository> repositories, RepositorySystemSession session) throws PluginResolutionException, PluginDescriptorParsingException, InvalidPluginDescriptorException {
        return delegate.getPluginDescriptor(plugin, repositories, session);
    }

    @Override
    public MojoDescriptor getMojoDescriptor(Plugin plugin, String goal, List<RemoteRepository> repositories, RepositorySystemSession session) throws MojoNotFoundException, PluginResolutionException, PluginDescriptorParsingException, InvalidPluginDescriptorException {
        return delegate.getMojoDescriptor(plugin, goal, repositories, session);
    }

    public void checkRequiredMavenVersion(PluginDescriptor pluginDescriptor) throws PluginIncompatibleException {
        delegate.checkRequiredMavenVersion(pluginDescriptor);
    }

    @Override
    public void setupPluginRealm(PluginDescriptor pluginDescriptor, MavenSession session, ClassLoader parent, List<String> imports, DependencyFilter filter) throws PluginResolutionException, PluginContainerException {
        delegate.setupPluginRealm(pluginDescriptor, session, parent, imports, filter);
    }

    @Override
    public void releaseMojo(Object mojo, MojoExecution mojoExecution) {
        delegate.releaseMojo(mojo, mojoExecution);
    }

    public ExtensionRealmCache.CacheRecord setupExtensionsRealm(MavenProject project, Plugin plugin, RepositorySystemSession session) throws PluginManagerException {
        return delegate.setupExtensionsRealm(project, plugin, session);
    }
}
