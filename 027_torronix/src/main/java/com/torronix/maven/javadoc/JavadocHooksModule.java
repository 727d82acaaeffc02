package com.torronix.maven.javadoc;

import com.torronix.maven.mojo.property.ExecutionHook;

/**
 * Registers the descriptions of the maven-javadoc-plugin goals: each runs for every mojo and
 * filters by class name itself.
 */
public class JavadocHooksModule extends com.torronix.maven.common.inject.BindingModule {

    @Override
    protected void configure() {
        addBinding(ExecutionHook.class, JavadocMojoConfigurer.class);
        addBinding(ExecutionHook.class, JavadocJarHook.class);
        addBinding(ExecutionHook.class, TestJavadocJarHook.class);
        addBinding(ExecutionHook.class, JavadocReportHook.class);
        addBinding(ExecutionHook.class, TestJavadocReportHook.class);
    }
}
