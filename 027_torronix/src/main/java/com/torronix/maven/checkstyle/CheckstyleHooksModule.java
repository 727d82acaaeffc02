package com.torronix.maven.checkstyle;

import com.google.inject.Key;
import com.google.inject.name.Names;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.resource.DefaultResourceManager;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.resource.ResourceManager;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.resource.loader.FileResourceLoader;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.resource.loader.JarResourceLoader;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.resource.loader.ResourceLoader;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.resource.loader.ThreadContextClasspathResourceLoader;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.resource.loader.URLResourceLoader;
import com.torronix.maven.mojo.property.ExecutionHook;

/**
 * Registers the descriptions of the maven-checkstyle-plugin goals, and the resource manager (a new
 * one for each goal, with its loaders by name) that resolves their configuration locations.
 */
public class CheckstyleHooksModule extends com.torronix.maven.common.inject.BindingModule {

    @Override
    protected void configure() {
        addBinding(ExecutionHook.class, AbstractReportHandler.class);
        addBinding(ExecutionHook.class, CheckstyleReportHandler.class);
        addBinding(ExecutionHook.class, CheckstyleAggregateHandler.class);
        addBinding(ExecutionHook.class, CheckstyleViolationCheckHandler.class);

        bind(ResourceManager.class).to(DefaultResourceManager.class);
        // The name is part of the key. A loader is found only through a Key with the
        // ResourceLoader type and this exact name, so renaming one here changes which loader a
        // by-name lookup returns.
        bind(Key.get(ResourceLoader.class, Names.named("file"))).to(FileResourceLoader.class);
        bind(Key.get(ResourceLoader.class, Names.named("url"))).to(URLResourceLoader.class);
        bind(Key.get(ResourceLoader.class, Names.named("jar"))).to(JarResourceLoader.class);
        bind(Key.get(ResourceLoader.class, Names.named("classloader"))).to(ThreadContextClasspathResourceLoader.class);
    }
}
